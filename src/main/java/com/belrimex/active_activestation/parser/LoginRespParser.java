/*
 * User profile fields alongside a Response string, each a Gson-bound String; age and weight need
 * parsing before any numeric use.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class LoginRespParser {
    @SerializedName("Email")
    public String Email;
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
    @SerializedName("RoleId")
    public String RoleId;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Age")
    public String Age;
    @SerializedName("Weight")
    public String Weight;
    /**
     * The status sits in the same object as the profile fields.
     */
    @SerializedName("Response")
    public String Response;
    @SerializedName("IsActive")
    public String IsActive;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("UserId")
    public String UserId;
}
