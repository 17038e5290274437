/*
 * One daily activity entry: when it was created, on which equipment and by which user, with walk
 * time, miles, steps and calories, all as Strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GetHistoryDailySubParser {
    @SerializedName("CreatedOn")
    public String CreatedOn;
    @SerializedName("EquipmentId")
    public String EquipmentId;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Calorie")
    public String Calorie;
}
