/*
 * Carries the Name, Organization, Email and Password strings of a sign-up request body; each field
 * maps to the JSON key of the same spelling.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class SignUpReqParser {
    @SerializedName("Name")
    public String Name;
    @SerializedName("Organization")
    public String Organization;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Password")
    public String Password;
}
