/*
 * Stand-in for the Facebook SDK, a sign-in service that is not rebuilt. Only the members the
 * sign-up screen calls: the sign-in is handed to the host as an activity request, and the profile
 * that the host returns with the result is what the "me" request answers.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
