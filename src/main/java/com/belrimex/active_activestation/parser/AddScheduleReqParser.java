/*
 * Gson-mapped schedule holding one equipment id and a list of time ranges.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddScheduleReqParser {
    @SerializedName("ScheduleName")
    public String ScheduleName;
    @SerializedName("EquipmentId")
    public String EquipmentId;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("Notes")
    public String Notes;
    /**
     * Starts empty when constructed, so ranges can be added without a null check; its key follows
     * Gson's naming policy.
     */
    public ArrayList<AddScheduleSubReqParser> time = new ArrayList<AddScheduleSubReqParser>();

}
