/*
 * Stand-in for the Facebook SDK, a sign-in service that is not rebuilt. Only the members the
 * sign-up screen calls: the sign-in is handed to the host as an activity request, and the profile
 * that the host returns with the result is what the "me" request answers.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the sign-in as an activity request to the host; the host answers RESULT_OK with the
 * token and the profile (JSON text) as extras, or anything else for a cancelled sign-in.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";
    public static final String EXTRA_TOKEN = "com.facebook.TOKEN";
    public static final String EXTRA_PROFILE = "com.facebook.PROFILE";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        manager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_PROFILE) == null) {
                callback.onCancel();
                return true;
            }
            try {
                JSONObject profile = new JSONObject(data.getStringExtra(EXTRA_PROFILE));
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN), profile)));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
            return true;
        });
    }
}
