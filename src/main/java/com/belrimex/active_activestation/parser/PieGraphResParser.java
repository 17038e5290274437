/*
 * Goal totals with a success flag and a message, plus lists of monthly, daily and weekly totals,
 * all bound by Gson.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PieGraphResParser {
    @SerializedName("GoalType")
    public String GoalType;
    @SerializedName("GoalTotalMiles")
    public String GoalTotalMiles;
    @SerializedName("GoalTotalCalorie")
    public String GoalTotalCalorie;
    @SerializedName("IsSuccess")
    public String IsSuccess;
    /**
     * The three list fields are unannotated, so Gson's naming policy picks their keys; an absent
     * key leaves the list null.
     */
    public List<MonthlyRespParser> Monthly;
    public List<DialyRespParser> Daily;
    @SerializedName("GoalTotalWalkTime")
    public String GoalTotalWalkTime;
    public List<WeeklyRespParser> Weekly;
    @SerializedName("GoalTotalSteps")
    public String GoalTotalSteps;
    @SerializedName("ResponseMessage")
    public String ResponseMessage;
}
