/*
 * One group member row: names, email, an Id alongside a separate UserId, the user name and the
 * GroupId, all Strings bound by Gson.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GroupUsersListResParser {
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("Id")
    public String Id;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("GroupId")
    public String GroupId;
}
