/*
 * Holds a Reposne string and a list of GroupSubPojo items, reachable both through public fields
 * and through get/set pairs.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class GroupSuperPojo {
    public String Reposne;

    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }
    public List<GroupSubPojo> List;

    public List<GroupSubPojo> getList() {
        return List;
    }
    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through.
     */
    public void setList(List<GroupSubPojo> list) {
        List = list;
    }
}
