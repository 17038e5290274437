/*
 * Holds only the Response string that Gson maps from the body.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class SendEmailResParser {
    @SerializedName("Response")
    public String Response;

}
