/*
 * Holds one string that Gson binds to the JSON key Response.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AcceptChallengeResParser {
    @SerializedName("Response")
    public String Response;
}
