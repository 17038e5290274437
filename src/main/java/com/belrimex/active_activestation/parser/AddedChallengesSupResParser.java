/*
 * Wraps a Response string with the list of challenge records that Gson fills from the body.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddedChallengesSupResParser {
    @SerializedName("Response")
    public String Response;

    public List<AddedChallengesSubResParser> List;
}
