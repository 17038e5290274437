package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of security/edituser; a null field is dropped from the JSON rather than sent.
 */
public class UpdateInfoReqParser {
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
}
