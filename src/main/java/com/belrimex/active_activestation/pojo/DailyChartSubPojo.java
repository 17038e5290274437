/*
 * Holds four string totals (steps, calorie, miles and walk time), exposed both as public fields
 * and through matching getters and setters, so either route reads the same value.
 */
package com.belrimex.active_activestation.pojo;

public class DailyChartSubPojo {
    /**
     * The totals are held as strings with no conversion; a value such as "3.5" for miles stays
     * text until a caller parses it.
     */
    public String TotalSteps;
    public String TotalCalorie;
    public String TotalMiles;
    public String TotalWalkTime;

    public String getTotalSteps() {
        return TotalSteps;
    }

    public void setTotalSteps(String totalSteps) {
        TotalSteps = totalSteps;
    }

    public String getTotalCalorie() {
        return TotalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        TotalCalorie = totalCalorie;
    }

    public String getTotalMiles() {
        return TotalMiles;
    }

    public void setTotalMiles(String totalMiles) {
        TotalMiles = totalMiles;
    }

    public String getTotalWalkTime() {
        return TotalWalkTime;
    }

    public void setTotalWalkTime(String totalWalkTime) {
        TotalWalkTime = totalWalkTime;
    }
}
