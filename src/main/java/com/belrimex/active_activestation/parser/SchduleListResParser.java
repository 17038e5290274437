/*
 * One schedule row with equipment and user ids, name, notes, and start and end dates and times,
 * each a String bound by Gson.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class SchduleListResParser {

    @SerializedName("EquipmentId")
    public String EquipmentId;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Id")
    public String Id;
    /**
     * Dates come both raw and as separate string forms; nothing here converts between them.
     */
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("StartDateString")
    public String StartDateString;
    @SerializedName("EndDate")
    public String EndDate;
    @SerializedName("ScheduleName")
    public String ScheduleName;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndDateString")
    public String EndDateString;
}
