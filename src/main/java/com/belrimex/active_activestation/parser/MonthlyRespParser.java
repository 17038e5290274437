/*
 * Monthly totals for walk time, steps, miles and calories, read by Gson as Strings that must be
 * parsed before arithmetic.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class MonthlyRespParser {
    @SerializedName("TotalWalkTime")
    public String TotalWalkTime;
    @SerializedName("TotalSteps")
    public String TotalSteps;
    @SerializedName("TotalMiles")
    public String TotalMiles;
    @SerializedName("TotalCalorie")
    public String TotalCalorie;
}
