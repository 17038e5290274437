/*
 * Graph point with user and equipment ids, steps, calorie, miles, walk time and a CreatedOn text,
 * using the same keys field for field as UserActivityRespSubParser.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class ZGetGraphSubParser {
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
     * CreatedOn stays raw text here, so ordering points by time needs parsing outside this class.
     */
    @SerializedName("CreatedOn")
    public String CreatedOn;
}
