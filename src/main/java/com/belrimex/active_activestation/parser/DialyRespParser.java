/*
 * Holds four totals for walk time, steps, miles and calories, each a Gson-bound String that needs
 * parsing before arithmetic.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class DialyRespParser {
    @SerializedName("TotalWalkTime")
    public String TotalWalkTime;
    @SerializedName("TotalSteps")
    public String TotalSteps;
    @SerializedName("TotalMiles")
    public String TotalMiles;
    @SerializedName("TotalCalorie")
    public String TotalCalorie;
}
