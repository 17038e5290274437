/*
 * Gson-mapped challenge settings: strings bound to exact JSON keys, so counts like steps and miles
 * travel as text.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddChallengeReqParser {
    @SerializedName("ChallengeType")
    public String ChallengeType;
    @SerializedName("Name")
    public String Name;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("GroupName")
    public String GroupName;
    /**
     * The key UserName differs in case from the field name; only the annotation decides the key.
     */
    @SerializedName("UserName")
    public String username;
    @SerializedName("GroupId")
    public String GroupId;
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("Miles")
    public String Miles;
    /**
     * Unannotated, so Gson's naming policy names this key; by default it is AssignUserId, written
     * as an array of numbers.
     */
    public int[] AssignUserId;

}
