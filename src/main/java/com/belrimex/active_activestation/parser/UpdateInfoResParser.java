/*
 * Single-field Gson target whose Response string carries the reply to an info update.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoResParser {
    @SerializedName("Response")
    public String Response;
}
