/*
 * Holds a Reposne string and a list of MyChallengesSubPojo items, reachable both through public
 * fields and through get/set pairs.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class MyChallengesSupPojo {
    public String Reposne;

    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }
    public List<MyChallengesSubPojo> List;

    public List<MyChallengesSubPojo> getList() {
        return List;
    }
    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through.
     */
    public void setList(List<MyChallengesSubPojo> list) {
        List = list;
    }
}
