/*
 * One group record with its description, its member count as a String and its nested member
 * entries.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupListResParser {
    @SerializedName("Id")
    public String Id;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Description")
    public String Description;
    @SerializedName("userCount")
    public String userCount;
    /**
     * Unannotated, so its key follows Gson's naming policy.
     */
    public List<GroupListMiniResParser> Users;

}
