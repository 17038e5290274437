/*
 * Activity upload body carrying user and equipment ids plus the Steps, Calorie, Miles and WalkTime
 * readings, all sent as JSON strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class UserActivityDemoReqPost {
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("EquipmentId")
    public String EquipmentId;
    /**
     * The readings are strings, so Gson writes, for example, Steps "1200" as a quoted value rather
     * than as a number.
     */
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("WalkTime")
    public String WalkTime;
}
