/*
 * Rating and review text for a user plus a Response string, all Gson-bound; the rating stays a
 * String.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class RatingReqparser {
    @SerializedName("Response")
    public String Response;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Reviews")
    public String Reviews;
    @SerializedName("Rating")
    public String Rating;
}
