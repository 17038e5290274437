/*
 * Pairs a response status string with a list of UserActivityPojo records.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class UserActivitySuperPojo {

    public String Reposne;
    /**
     * Both fields are public as well as having accessors, and the list stays null until set.
     */
    public List<UserActivityPojo> List;
    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }

    public java.util.List<UserActivityPojo> getList() {
        return List;
    }

    public void setList(java.util.List<UserActivityPojo> list) {
        List = list;
    }

}
