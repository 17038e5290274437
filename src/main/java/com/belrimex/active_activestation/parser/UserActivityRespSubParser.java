/*
 * One activity row as read back, with the same six fields as the upload body plus a CreatedOn
 * stamp, each kept as a string.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UserActivityRespSubParser {
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("EquipmentId")
    public String EquipmentId;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("WalkTime")
    public String WalkTime;
    /**
     * No date parsing happens here; the CreatedOn text is kept exactly as received.
     */
    @SerializedName("CreatedOn")
    public String CreatedOn;
}
