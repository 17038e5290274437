/*
 * Has the same four keys as RatingReqparser, so one JSON shape binds to either class; the rating
 * is text.
 */
package com.belrimex.active_activestation.parser;

import com.google.gson.annotations.SerializedName;

public class RatingResparser {

    @SerializedName("Response")
    public String Response;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("Reviews")
    public String Reviews;
    @SerializedName("Rating")
    public String Rating;
}
