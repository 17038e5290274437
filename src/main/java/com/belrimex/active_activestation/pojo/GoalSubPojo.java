/*
 * Goal record of fourteen string fields, with one getter and one setter per field. The fields
 * cover identity (Id, UserId, UserName), name and period type, start and end dates each in two
 * forms, target amounts for steps, calorie, miles and walk time, and an active flag. The accessors
 * only read or assign, so nothing is validated, derived or converted, and every value, null
 * included, is stored exactly as set.
 */
package com.belrimex.active_activestation.pojo;

public class GoalSubPojo {
    public String GoalTimeType;
    public String Id;
    public String GoalName;
    public String UserId;
    /**
     * StartDate and StartDateString are independent fields: setting one never updates the other,
     * so code that changes a date must set both forms if both are read.
     */
    public String StartDate;
    public String EndDate;
    /**
     * The targets are strings, so comparing "900" with "1000" as text puts "1000" first; parse
     * them before any numeric comparison.
     */
    public String Steps;
    public String Calorie;
    public String Miles;
    public String WalkTime;
    public String UserName;
    /**
     * IsActive is text, not a boolean, and this class enforces no fixed set of values for it.
     */
    public String IsActive;
    public String StartDateString;
    public String EndDateString;

    public String getGoalTimeType() {
        return GoalTimeType;
    }

    public void setGoalTimeType(String goalTimeType) {
        GoalTimeType = goalTimeType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGoalName() {
        return GoalName;
    }

    public void setGoalName(String goalName) {
        GoalName = goalName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getSteps() {
        return Steps;
    }

    public void setSteps(String steps) {
        Steps = steps;
    }

    public String getCalorie() {
        return Calorie;
    }

    public void setCalorie(String calorie) {
        Calorie = calorie;
    }

    public String getMiles() {
        return Miles;
    }

    public void setMiles(String miles) {
        Miles = miles;
    }

    public String getWalkTime() {
        return WalkTime;
    }

    public void setWalkTime(String walkTime) {
        WalkTime = walkTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getStartDateString() {
        return StartDateString;
    }

    public void setStartDateString(String startDateString) {
        StartDateString = startDateString;
    }

    public String getEndDateString() {
        return EndDateString;
    }

    public void setEndDateString(String endDateString) {
        EndDateString = endDateString;
    }
}
