/*
 * Gson target that holds only the Response string returned after a group update.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UpdateGroupResParser {
    @SerializedName("Response")
    public String Response;
}
