/*
 * Pairs an Id with the monthly entries that Gson reads into List.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHistoryMonthlySupParser {
    @SerializedName("Id")
    public String Id;
    public List<GetHistoryMonthlySubParser> List;
}
