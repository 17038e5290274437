/*
 * Schedule entry that ties a user to a piece of equipment over a date and time range, with names,
 * notes, a slot range, a status and a boolean box flag. An entry can be built empty and filled
 * through setters or fields, or filled all at once by the all-fields constructor. Each of the
 * eighteen String fields has a getter and a setter, while box has neither.
 */
package com.belrimex.active_activestation.pojo;

public class ScheduleSubPojo {
    public String Id;
    public String UserId;
    public String EquipmentId;
    public String EquipmentName;
    public String EquipmentNumber;
    public String CompanyName;
    public String BarCode;
    public String ScheduleName;
    public String Notes;
    /**
     * StartDate, StartTime and StartDateString are separate values with no link between them, so
     * updating one leaves the others as they were.
     */
    public String StartDate;
    public String EndDate;
    public String StartTime;
    public String EndTime;
    public String StartDateString;
    public String EndDateString;
    /**
     * slotFrom and slotto are lower-case unlike the other fields, so any name-based mapping reads
     * them under those exact spellings.
     */
    public String slotFrom;
    public String slotto;
    public String Status;
    /**
     * box has no accessor; it is set only through the constructor or by direct field access, and
     * it defaults to false.
     */
    public boolean box ;

    /**
     * The no-argument constructor leaves every String null and box false, and callers then fill
     * the fields one by one.
     */
    public ScheduleSubPojo() {
    }

    /**
     * Arguments follow the field declaration order, id through status, with Box last; because most
     * are Strings, swapping two neighbours such as startDate and endDate still compiles and
     * silently stores each in the wrong field.
     */
    public ScheduleSubPojo(String id, String userId, String equipmentId, String equipmentName, String equipmentNumber, String companyName, String barCode, String scheduleName, String notes, String startDate, String endDate, String startTime, String endTime, String startDateString, String endDateString, String slotFrom, String slotto, String status,boolean Box) {
        Id = id;
        UserId = userId;
        EquipmentId = equipmentId;
        EquipmentName = equipmentName;
        EquipmentNumber = equipmentNumber;
        CompanyName = companyName;
        BarCode = barCode;
        ScheduleName = scheduleName;
        Notes = notes;
        StartDate = startDate;
        EndDate = endDate;
        StartTime = startTime;
        EndTime = endTime;
        StartDateString = startDateString;
        EndDateString = endDateString;
        // this. is required here because the parameters slotFrom and slotto share the field names;
        // without it each assignment would set the parameter to itself and leave the field null.
        this.slotFrom = slotFrom;
        this.slotto = slotto;
        // Status and box differ in case from the parameters status and Box, so this. is optional
        // on these two lines and changes nothing.
        this.Status = status;
        this.box = Box;
    }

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

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getEquipmentNumber() {
        return EquipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        EquipmentNumber = equipmentNumber;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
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

    public String getSlotFrom() {
        return slotFrom;
    }

    public void setSlotFrom(String slotFrom) {
        this.slotFrom = slotFrom;
    }

    public String getSlotto() {
        return slotto;
    }

    public void setSlotto(String slotto) {
        this.slotto = slotto;
    }

    /**
     * Status is free text, and nothing here limits it to a fixed set of values.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
