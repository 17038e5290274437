/*
 * Holds one sent challenge as plain strings: its id and name, start and end date text, step,
 * calorie, mile and walk-time values, a type, and a group id and name. Every field is public. Each
 * getter and setter reads or writes its field directly, with no conversion or check, so any field
 * may be null.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One sent challenge.
 */
public class AddedChallengesSubPojo {
    public String Id;
    public String Name;
    /**
     * Dates stay as the text given; nothing here parses or orders them.
     */
    public String StartDateString;
    public String EndDateString;
    /**
     * Steps, Calorie, Miles and WalkTime are strings, so a caller doing arithmetic must parse them
     * and deal with null or non-numeric text itself. Compared as text, "10" sorts before "9".
     */
    public String Steps;
    public String Calorie;
    public String Miles;
    public String WalkTime;
    /**
     * ChallengeType is free text; nothing here limits its values.
     */
    public String ChallengeType;
    public String GroupId;
    public String GroupName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getChallengeType() {
        return ChallengeType;
    }

    public void setChallengeType(String challengeType) {
        ChallengeType = challengeType;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}
