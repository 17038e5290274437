/*
 * One user entry holding an id, first and last name, user name, email, role id, phone and active
 * flag, each one a string.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UsersListResParser {
    @SerializedName("Id")
    public String Id;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("RoleId")
    public String RoleId;
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
    /**
     * IsActive is text, so any check on it is a string comparison, not a boolean test.
     */
    @SerializedName("IsActive")
    public String IsActive;
}
