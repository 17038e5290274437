/*
 * Gson target for a sign-up reply, holding a UserId and a Response text, both read as strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class SignUpRespParser {
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Response")
    public String Response;
}
