/*
 * Envelope of a Response string and an ArrayList of graph points read from the JSON key List.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZGetGraphSupParser {
    @SerializedName("Response")
    public String Response;
    public ArrayList<ZGetGraphSubParser> List;
}
