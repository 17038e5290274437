/*
 * Holds one activity record linking a user and a piece of equipment with steps, calories, miles,
 * walk time and a creation stamp, each behind a getter and setter. Every value is stored as a
 * string, so callers must parse numbers and times themselves.
 */
package com.belrimex.active_activestation.pojo;

public class UserActivityPojo {
    /**
     * The two ids are private, but the five measure fields are also public, so they can be read or
     * written directly as well as through the accessors.
     */
    private String UserId;
    private String EquipmentId;
    public String Steps;
    public String Calorie;
    public String Miles;
    public String WalkTime;
    public String CreatedOn;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        EquipmentId = equipmentId;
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

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }
}
