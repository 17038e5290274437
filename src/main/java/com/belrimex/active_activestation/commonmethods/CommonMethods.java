package com.belrimex.active_activestation.commonmethods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

/**
 * Helpers shared by the screens: the app's private preferences file, a plain alert, and the
 * e-mail and mobile number checks of the sign-up forms.
 */
public class CommonMethods {

	private static final String PREFS_NAME = "ActiveStationPrefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getPrefsData(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void setPrefsData(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void showAlert(String message, Context context) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidMobile(String phone) {
		return phone != null && Patterns.PHONE.matcher(phone).matches();
	}
}
