/*
 * Envelope that pairs a Response status string with an ArrayList of activity rows.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserActivityRespSupParser {
    @SerializedName("Response")
    public String Response;
    /**
     * Gson's default naming reads this from the key List; if that key is missing, the field stays
     * null rather than becoming an empty list.
     */
    public ArrayList<UserActivityRespSubParser> List;
}
