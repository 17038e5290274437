/*
 * One goal record as Gson reads it, with totals, dates and flags all kept as Strings under exact
 * JSON keys.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class GetGoalByUserIDSubResParser {
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("IsActive")
    public String IsActive;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("Id")
    public String Id;
    /**
     * StartDate and EndDate and their String-suffixed counterparts arrive as separate keys;
     * neither is derived from the other here.
     */
    @SerializedName("EndDateString")
    public String EndDateString;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Steps")
    public String Steps;
    /**
     * Kept as received; no set of allowed values is enforced here.
     */
    @SerializedName("GoalTimeType")
    public String GoalTimeType;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("StartDateString")
    public String StartDateString;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("GoalName")
    public String GoalName;
}
