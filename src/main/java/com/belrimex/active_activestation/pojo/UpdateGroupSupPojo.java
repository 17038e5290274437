/*
 * Holds a Response string and a list of UpdateGroupSubPojo items, reachable both through public
 * fields and through get/set pairs.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class UpdateGroupSupPojo {
    public String Response;

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
    public List<UpdateGroupSubPojo> List;

    public List<UpdateGroupSubPojo> getList() {
        return List;
    }
    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through.
     */
    public void setList(List<UpdateGroupSubPojo> list) {
        List = list;
    }
}
