/*
 * Three Gson-mapped strings: the old and new password and the user id they apply to.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordReqParser {
    @SerializedName("OldPassword")
    public String OldPassword;
    @SerializedName("NewPassword")
    public String NewPassword;
    @SerializedName("UserId")
    public String UserId;

}
