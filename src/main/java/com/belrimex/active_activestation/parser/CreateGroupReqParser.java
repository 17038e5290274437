/*
 * Gson-mapped group definition with name, creator, description and member ids.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class CreateGroupReqParser {

    @SerializedName("Name")
    public String Name;
    @SerializedName("GroupCreatedBy")
    public String GroupCreatedBy;
    /**
     * Unannotated, so Gson's naming policy picks this key.
     */
    public int[] AssignUserId;
    @SerializedName("Description")
    public String Description;


}
