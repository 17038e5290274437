/*
 * Holds four totals (steps, calorie, miles and walk time) read from JSON as strings, so any
 * arithmetic on them needs parsing first.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class WeeklyRespParser {
    @SerializedName("TotalSteps")
    public String TotalSteps;
    @SerializedName("TotalCalorie")
    public String TotalCalorie;
    @SerializedName("TotalMiles")
    public String TotalMiles;
    @SerializedName("TotalWalkTime")
    public String TotalWalkTime;
}
