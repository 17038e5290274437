/*
 * Holds one id string, bound by Gson to the lowercase key id.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class DeleteGoalReqParser {
    @SerializedName("id")
    public String id;

}
