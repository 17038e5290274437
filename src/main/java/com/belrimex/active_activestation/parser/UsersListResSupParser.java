/*
 * Envelope of a Response string and a List of user entries.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsersListResSupParser {
    @SerializedName("Response")
    public String Response;
    /**
     * A field named List can sit beside the imported List type because Java keeps variable names
     * and type names apart; Gson reads it from the key List.
     */
    public List<UsersListResParser> List;
}
