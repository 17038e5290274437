/*
 * Holds one Response string read by Gson from the body.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class ErrorResParser {
    @SerializedName("Response")
    public String Response;
}
