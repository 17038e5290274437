/*
 * Stand-in for the Facebook SDK, a sign-in service that is not rebuilt. Only the members the
 * sign-up screen calls: the sign-in is handed to the host as an activity request, and the profile
 * that the host returns with the result is what the "me" request answers.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() { }

    public static void sdkInitialize(Context context) {
    }
}
