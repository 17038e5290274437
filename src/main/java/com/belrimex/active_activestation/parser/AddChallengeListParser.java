/*
 * Holds one string that Gson binds to the JSON key AID.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddChallengeListParser {
    @SerializedName("AID")
    public String AID;
}
