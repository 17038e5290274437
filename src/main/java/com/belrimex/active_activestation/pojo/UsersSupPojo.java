/*
 * Pairs a response status string with a list of UsersSubPojo entries.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class UsersSupPojo {

    public String Reposne;
    /**
     * Both fields are public as well as having accessors, and the list stays null until set.
     */
    public List<UsersSubPojo> List;
    public String getReposne() {
        return Reposne;
    }

    public void setReposne(String reposne) {
        Reposne = reposne;
    }

    public java.util.List<UsersSubPojo> getList() {
        return List;
    }

    public void setList(java.util.List<UsersSubPojo> list) {
        List = list;
    }

}
