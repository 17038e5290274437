/*
 * A Response string plus the group member records that Gson binds into List.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGroupUsersResParser {
    @SerializedName("Response")
    public String Response;

    public List<GroupUsersListResParser> List;
}
