/*
 * A Response string plus the group records that Gson binds from the body.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllGroupsParser {
    @SerializedName("Response")
    public String Response;
    public List<GroupListResParser> List;

}
