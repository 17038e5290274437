/*
 * Pairs a Status string with an assigned user's AssignUserId and AssignUser values, all
 * Gson-bound.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class ShowStatusSubResParser {
    @SerializedName("Status")
    public String Status;
    @SerializedName("AssignUserId")
    public String AssignUserId;

    @SerializedName("AssignUser")
    public String AssignUser;
}
