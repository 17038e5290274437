/*
 * Gson target that holds only the Response string returned after an activity upload.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UserActivityDemoResPost {
    @SerializedName("Response")
    public String Response;
}
