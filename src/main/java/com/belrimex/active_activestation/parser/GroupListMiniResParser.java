/*
 * Minimal group member entry: an Id and a Name, both Gson-bound strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GroupListMiniResParser {
    @SerializedName("Id")
    public String Id;
    @SerializedName("Name")
    public String Name;
}
