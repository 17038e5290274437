/*
 * Holds a JSON object's Id string together with a GetAssignUser list of ShowStatusSubResParser
 * entries, mapped by Gson.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowStatusSupResParser {
    @SerializedName("Id")
    public String Id;
    /**
     * This field has no annotation, so Gson's default naming reads and writes it under the key
     * GetAssignUser.
     */
    public List<ShowStatusSubResParser> GetAssignUser;
}
