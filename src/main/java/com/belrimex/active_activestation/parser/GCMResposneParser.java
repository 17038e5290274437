/*
 * One Response string, set by Gson when the key is present.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GCMResposneParser {
    @SerializedName("Response")
    public String Response;
}
