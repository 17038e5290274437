/*
 * Holds one received challenge as strings: the challenge id and name, a receiver id, start and end
 * date text, step, calorie, mile and walk-time values, the sender's name and a status. Every field
 * is public with a pass-through getter and setter. There is only the default constructor, so a new
 * object has every field null until it is filled.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One received challenge.
 */
public class MyChallengesSubPojo {
    /**
     * ChallengeId names the challenge and ReceiverId is a separate id; the two are set
     * independently and never checked against each other.
     */
    public String ChallengeId;
    public String ReceiverId;
    public String ChallengeName;
    public String StartDateString;
    public String EndDateString;
    /**
     * The four numeric-looking values are strings. Compared as text, "10" sorts before "9", so
     * parse them before any comparison or sum.
     */
    public String Steps;
    public String Calorie;
    public String Miles;
    public String WalkTime;
    public String SenderName;
    /**
     * Status is free text; nothing here restricts it to a fixed set of values or converts it.
     */
    public String Status;

    public String getChallengeId() {
        return ChallengeId;
    }

    public void setChallengeId(String challengeId) {
        ChallengeId = challengeId;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }

    public String getChallengeName() {
        return ChallengeName;
    }

    public void setChallengeName(String challengeName) {
        ChallengeName = challengeName;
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

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
