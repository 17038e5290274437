/*
 * One challenge entry linking a sender and a receiver, with its goals, dates, times and status,
 * all kept as Strings under exact JSON keys.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class MyChallengesSubResParser {
    @SerializedName("SenderName")
    public String SenderName;
    @SerializedName("StartDateString")
    public String StartDateString;
    @SerializedName("Steps")
    public String Steps;
    @SerializedName("SenderId")
    public String SenderId;
    @SerializedName("WalkTime")
    public String WalkTime;
    @SerializedName("EndDate")
    public String EndDate;
    /**
     * ChallengeId and ChallengeDetailId come as separate keys, and each binds on its own.
     */
    @SerializedName("ChallengeId")
    public String ChallengeId;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("ChallengeName")
    public String ChallengeName;
    @SerializedName("ChallengeDetailId")
    public String ChallengeDetailId;
    /**
     * The status stays raw text; no set of values is checked here.
     */
    @SerializedName("Status")
    public String Status;
    @SerializedName("ReceiverName")
    public String ReceiverName;
    @SerializedName("EndDateString")
    public String EndDateString;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("StartTime")
    public String StartTime;
    /**
     * Pairs with SenderId; both ids are strings, so comparing them with numeric ids needs
     * conversion.
     */
    @SerializedName("ReceiverId")
    public String ReceiverId;
    @SerializedName("Calorie")
    public String Calorie;
    @SerializedName("Miles")
    public String Miles;
}
