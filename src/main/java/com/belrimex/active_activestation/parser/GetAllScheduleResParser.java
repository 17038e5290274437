/*
 * A Response string plus the schedule entries that Gson reads into List.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllScheduleResParser {
    @SerializedName("Response")
    public String Response;
    public List<SchduleListResParser> List;


}
