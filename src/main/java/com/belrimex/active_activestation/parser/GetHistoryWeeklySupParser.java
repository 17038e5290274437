/*
 * An Id with weekly entries; each entry binds to a fieldless type, so only the count of entries
 * survives.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHistoryWeeklySupParser {
    @SerializedName("Id")
    public String Id;
    public List<GetHistoryWeeklySubParser> List;

}
