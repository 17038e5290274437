/*
 * Single-field holder for the Response string, mapped by Gson.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddGoalResParser {
    @SerializedName("Response")
    public String Response;
}
