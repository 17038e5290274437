/*
 * Unannotated holder of a Reposne string and a list of AddedChallengesSubPojo items; the public
 * fields and the get/set pairs reach the same storage.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class AddedChallengesSupPojo {
    public String Reposne;

    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }
    public List<AddedChallengesSubPojo> List;

    public List<AddedChallengesSubPojo> getList() {
        return List;
    }
    /**
     * The setter stores the given list reference without copying it, so later changes to that list
     * show up here.
     */
    public void setList(List<AddedChallengesSubPojo> list) {
        List = list;
    }
}
