/*
 * Holds a Reposne string and a list of GoalSubPojo items, reachable both through public fields and
 * through get/set pairs.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class GoalSuperPojo {
    public String Reposne;

    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }
    public List<GoalSubPojo> List;

    public List<GoalSubPojo> getList() {
        return List;
    }
    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through.
     */
    public void setList(List<GoalSubPojo> list) {
        List = list;
    }
}
