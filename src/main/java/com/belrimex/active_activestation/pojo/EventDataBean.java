/*
 * Holds one schedule event as strings: the event, user and equipment ids, a name and notes, start
 * and end dates and times, and the two …DateString fields. Each field is public, with a getter and
 * setter that pass the value through unchanged. Nothing checks that the end follows the start, or
 * that any value has a date or time format.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One schedule event, as UtilityMethods reads it from JSON and the EventInfo table stores it.
 */
public class EventDataBean {
    public String Id;
    public String UserId;
    public String EquipmentId;
    public String ScheduleName;
    public String Notes;
    /**
     * Date and time are separate strings; combining StartDate with StartTime, or EndDate with
     * EndTime, is left to whoever reads them.
     */
    public String StartDate;
    public String EndDate;
    public String StartTime;
    public String EndTime;
    /**
     * StartDateString and EndDateString sit beside StartDate and EndDate and are set
     * independently. Setting one pair never updates the other.
     */
    public String StartDateString;
    public String EndDateString;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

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

    public String getScheduleName() {
        return ScheduleName;
    }

    public void setScheduleName(String scheduleName) {
        ScheduleName = scheduleName;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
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

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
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
