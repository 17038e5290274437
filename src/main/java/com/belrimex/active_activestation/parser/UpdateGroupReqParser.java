/*
 * Group update request body made of an id, a name, a description, a creator and an integer array
 * of user ids to assign.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UpdateGroupReqParser {
    @SerializedName("Id")
    public String Id;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Description")
    public String Description;
    @SerializedName("GroupCreatedBy")
    public String GroupCreatedBy;
    /**
     * This field is unannotated, so Gson's default naming uses the key AssignUserId; the array is
     * written as a JSON array of numbers, and a null value is left out because Gson omits nulls by
     * default.
     */
    public int[] AssignUserId;
}
