/*
 * Stores and reads login data and user settings in one private SharedPreferences file named by
 * USER_PREFS. The constructor makes a single editor that every setter reuses, and each setter ends
 * by calling commit. Getters read straight from the preferences and fall back to defaults when a
 * key was never saved: a null token, a false status, an empty password, true for the three toggle
 * flags and 0 for the type.
 */
package com.belrimex.active_activestation.GCM;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class AppSession
{

	private static String OAUTHTOKEN = "oAuthToken";
	private static String PASSWORD = "password";
	private static String USER_STATUS = "user_status";
	private static String TAG_PUSH_NOTIFICATION = "pushNotification";
	private static String TAG_FACEBOOK = "facebook";
	private static String TAG_INSTAGRAM = "instagram";
	private static String TAG_TYPE_NOTIFICATION = "typeNotification";
	private static final String USER_PREFS = "USER_PREFS";
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private Context context;

	public AppSession(Context context)
	{
		this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
		this.context = context;
		// The editor lives as long as the object, so the puts made by one setter are written
		// together by that setter's own commit call.
		this.prefsEditor = appSharedPrefs.edit();
	}


	public void setAuthToken(String authToken, String password, boolean userStatus)
	{
		prefsEditor.putString(OAUTHTOKEN, authToken);
		prefsEditor.putString(PASSWORD, password);
		prefsEditor.putBoolean(USER_STATUS, userStatus);
		// commit writes the token, password and status in a single step.
		prefsEditor.commit();
	}


	/**
	 * Resets the status flag and forgets the stored password; the token stays in place. It also
	 * cancels the notification posted with id 1.
	 */
	public void clearLoginStatus()
	{

		prefsEditor.putBoolean(USER_STATUS, false);
		prefsEditor.remove(PASSWORD);
		prefsEditor.commit();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}

	/**
	 * Each flag is stored under its own key. Its getter returns true until this method has run
	 * once.
	 */
	public void setSetting(boolean shouldReceiveNotification, boolean shouldShowInFacebook, boolean shouldShowInInstagram)
	{
		prefsEditor.putBoolean(TAG_FACEBOOK, shouldShowInFacebook);
		prefsEditor.putBoolean(TAG_INSTAGRAM, shouldShowInInstagram);
		prefsEditor.putBoolean(TAG_PUSH_NOTIFICATION, shouldReceiveNotification);
		prefsEditor.commit();
	}

	public void setNotificationType(int typeNotification)
	{
		prefsEditor.putInt(TAG_TYPE_NOTIFICATION, typeNotification);
		prefsEditor.commit();
	}


	public String getAuthToken()
	{
		// Stays null until setAuthToken runs, and clearLoginStatus leaves it in place, so a
		// logged-out user still has a token here.
		return appSharedPrefs.getString(OAUTHTOKEN, null);
	}

	public boolean getUserStatus()
	{
		return appSharedPrefs.getBoolean(USER_STATUS, false);
	}

	public String getUserPassword()
	{
		return appSharedPrefs.getString(PASSWORD, "");
	}
	
	public boolean getFacebookTag(){
		return appSharedPrefs.getBoolean(TAG_FACEBOOK, true);
	}
	
	public boolean getInstagramTag(){
		return appSharedPrefs.getBoolean(TAG_INSTAGRAM, true);
	}
	
	public int getTypeNotificationTag(){
		// Returns 0 when setNotificationType has never been called.
		return appSharedPrefs.getInt(TAG_TYPE_NOTIFICATION, 0);
	}
	
	public boolean getPushNotificationTag(){
		return appSharedPrefs.getBoolean(TAG_PUSH_NOTIFICATION, true);
	}
}
