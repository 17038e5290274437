/*
 * Holds four summed totals for steps, calories, miles and walk time, each as a public string field
 * with a getter and setter.
 */
package com.belrimex.active_activestation.pojo;

public class WeeklyChartSubPojo {

    /**
     * Totals are text, not numbers, so any arithmetic or charting must parse them first, and a
     * null means the total was never set.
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
