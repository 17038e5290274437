/*
 * Gson-mapped goal definition whose fields are all Strings bound to exact JSON keys. Gson reads a
 * JSON number or boolean into a String as its text, so flags like IsActive and IsDaily and totals
 * like Steps stay strings.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddGoalReqParser {

    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("IsActive")
    public String IsActive;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("GoalTimeType")
    public String GoalTimeType;
    @SerializedName("GoalName")
    public String GoalName;
    @SerializedName("IsDaily")
    public String IsDaily;
}
