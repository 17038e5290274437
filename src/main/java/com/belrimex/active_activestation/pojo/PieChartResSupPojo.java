/*
 * Chart response holding a goal type, four goal totals, three lists of per-period totals (Daily,
 * Weekly and Monthly) and a success flag with a message, all as public fields with getters and
 * setters. Nothing in the class links the goal totals to the period lists, so it computes no sums
 * or percentages, and any comparison of achieved amounts against goals must be done by whoever
 * reads it.
 */
package com.belrimex.active_activestation.pojo;

import java.util.List;

public class PieChartResSupPojo {

    public String GoalType;
    /**
     * The goal totals are strings like the period totals, so a ratio such as 4000 of 10000 steps
     * needs both values parsed first.
     */
    public String GoalTotalSteps;
    public String GoalTotalCalorie;
    public String GoalTotalMiles;
    public String GoalTotalWalkTime;

    public String getGoalType() {
        return GoalType;
    }

    public void setGoalType(String goalType) {
        GoalType = goalType;
    }

    public String getGoalTotalSteps() {
        return GoalTotalSteps;
    }

    public void setGoalTotalSteps(String goalTotalSteps) {
        GoalTotalSteps = goalTotalSteps;
    }

    public String getGoalTotalCalorie() {
        return GoalTotalCalorie;
    }

    public void setGoalTotalCalorie(String goalTotalCalorie) {
        GoalTotalCalorie = goalTotalCalorie;
    }

    public String getGoalTotalMiles() {
        return GoalTotalMiles;
    }

    public void setGoalTotalMiles(String goalTotalMiles) {
        GoalTotalMiles = goalTotalMiles;
    }

    public String getGoalTotalWalkTime() {
        return GoalTotalWalkTime;
    }

    public void setGoalTotalWalkTime(String goalTotalWalkTime) {
        GoalTotalWalkTime = goalTotalWalkTime;
    }

    /**
     * Each list is kept by reference and starts out null; a response lacking one of the three
     * periods leaves that field null rather than empty, so readers must check it before iterating.
     */
    public List<DailyChartSubPojo> Daily;
    public List<WeeklyChartSubPojo> Weekly;
    public List<MonthlyChartSubPojo> Monthly;


    /**
     * IsSuccess is a string, so a success test compares text, for example calling equals on the
     * exact value received.
     */
    public String IsSuccess;
    public String ResponseMessage;

    public List<DailyChartSubPojo> getDaily() {
        return Daily;
    }

    public void setDaily(List<DailyChartSubPojo> daily) {
        Daily = daily;
    }

    public List<WeeklyChartSubPojo> getWeekly() {
        return Weekly;
    }

    public void setWeekly(List<WeeklyChartSubPojo> weekly) {
        Weekly = weekly;
    }

    public List<MonthlyChartSubPojo> getMonthly() {
        return Monthly;
    }

    public void setMonthly(List<MonthlyChartSubPojo> monthly) {
        Monthly = monthly;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }
}
