/*
 * One challenge record read by Gson, every value kept as a String under its exact JSON key, so
 * dates, times and totals need parsing before any arithmetic or comparison.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddedChallengesSubResParser {
    /**
     * Bound as a String, so the JSON value must be a scalar; an array under this key makes Gson
     * throw.
     */
    @SerializedName("AssignUserId")
    public String AssignUserId;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("EndDateString")
    public String EndDateString;
    @SerializedName("Id")
    public String Id;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("Miles")
    public String Miles;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("UserName")
    public String UserName;
    /**
     * StartDate and StartDateString arrive as separate keys; both stay as received.
     */
    @SerializedName("StartDateString")
    public String StartDateString;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("ChallengeType")
    public String ChallengeType;
    @SerializedName("IsActive")
    public String IsActive;
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("GroupName")
    public String GroupName;
    @SerializedName("GroupId")
    public String GroupId;
    @SerializedName("Name")
    public String Name;
}
