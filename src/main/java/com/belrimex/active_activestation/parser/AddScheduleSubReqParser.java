/*
 * One time range, with start and end kept as strings under Gson-mapped keys.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class AddScheduleSubReqParser {
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndTime")
    public String EndTime;
}
