/*
 * Stand-in for the Facebook SDK, a sign-in service that is not rebuilt. Only the members the
 * sign-up screen calls: the sign-in is handed to the host as an activity request, and the profile
 * that the host returns with the result is what the "me" request answers.
 */
package com.facebook;

import org.json.JSONObject;

/** The token of a sign-in, with the profile the sign-in result carried. */
public class AccessToken {
    private final String token;
    private final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() { return token; }
    JSONObject getProfile() { return profile; }
}
