/*
 * Names the string keys under which the app stores and reads local values: device date and time
 * fields, the signed-in user's profile, goals and their progress, challenge comparison data,
 * equipment, bar and error state. Several values match JSON field names in GsonKey, such as
 * UserId, FirstName and Weight, while others differ, so a key here is not always the server's
 * field name.
 */
package com.belrimex.active_activestation.utility;

public class PrefrenceKey {
	// Shared Prefrce
	// for device_info
	public static final String DEVICE_YEAR = "device_year";
	public static final String DEVICE_MONTH = "device_month";
	public static final String DEVICE_DAY = "device_day";
	public static final String DEVICE_HOUR = "device_hour";
	public static final String DEVICE_MINUTE = "device_minute";

	public static final String SCHEDULE_LIST_VALUE = "schedule_list";
	public final static String FRAGMENT_LIST_FREFERENCE = "fragment_list";
	public final static String FRAGMENT_LIST_UPDATE_FREFERENCE = "fragment_list_update";

	public final static String USER_NAME_PREFRENCE = "UserName";
	public final static String USER_PSSWD_PREFRENCE = "password";
	public final static String USER_CNPSSWD_PREFRENCE = "ConfirmPassword";
	/**
	 * Differs from Cons.USER_ID_PREFRENCE, whose value is useridPrefrence, so the two same-named
	 * constants address separate entries.
	 */
	public final static String USER_ID_PREFRENCE = "UserId";
	public final static String USER_EMAIL_PREFRENCE = "EmailID";
	/**
	 * Stored as MobileNumber, while the matching server field in GsonKey is PhoneNumber.
	 */
	public final static String USER_MOBILE_PREFRENCE = "MobileNumber";
	public final static String USER_FIRST_NAME_PREFRENCE = "FirstName";
	public final static String USER_LAST_NAME_PREFRENCE = "LastName";

	public final static String GOAL_FLAG_PREFRENCE = "goalFlag";

	public static final String TAG_PREFRENCE = "TagValue";
	public static final String TAG_PREFRENCE_ONE = "TagValueone";
	public static final String DOB_PREFRENCE = "dob";

	public static final String FSTATUS = "fstatus";

	public static final String WEIGHT_PREFRENCE = "Weight";
	public static final String AGE_PREFRENCE = "Age";

	/**
	 * MCTIME_PREFRENCE (time) and TIME_PREFERENCE (TIME) differ only in case; Java strings compare
	 * case-sensitively, so they stay separate entries, as do DATE_PREFRENCE and DATE_PREFERENCE.
	 */
	public static final String MCTIME_PREFRENCE = "time";

	/**
	 * Shares the value speed with SPEED_PREFERENCE, so both constants read and write the same
	 * entry.
	 */
	public static final String MCSPEED_PREFRENCE = "speed";

	public static final String REG_ID_PREFRENCE = "regId";
	public static final String DIALOG_PREFRENCE = "dialog";

	public static final String COMPARE_PREFRENCE = "compare";
	public static final String DATE_PREFRENCE = "date";
	// for compare
	public static final String FCHALLENGEID = "fChallengeId";
	public static final String FSTARTDATESTRING = "fStartDateString";
	public static final String FENDDATESTRING = "fEndDateString";

	public static final String FRECEIVERID = "fReceiverId";
	public static final String FSTEPS = "fSteps";
	public static final String FCALORIE = "fCalorie";
	public static final String FWALKTIME = "fWalkTime";
	public static final String FMILES = "fMiles";
	public static final String FCHALLENGENAME = "fChallengeName";
	
	// Users Goal
	public static final String GOAL_STEPS_PREFERENCE = "GOAL_STEPS";
	public static final String GOAL_CALORIES_PREFERENCE = "GOAL_CALORIES";
	public static final String GOAL_MILES_PREFERENCE = "GOAL_MILES";
	public static final String GOAL_TIME_PREFERENCE = "GOAL_TIME";
	
	// User Goal Achieve
	public static final String STEPS_PREFERENCE = "STEPS";
	public static final String CALORIES_PREFERENCE = "CALORIES";
	public static final String MILES_PREFERENCE = "MILES";
	public static final String TIME_PREFERENCE = "TIME";
	public static final String TITLE_PREFERENCE = "TITLE";
	public static final String DATE_PREFERENCE = "DATE";
	public static final String SPEED_PREFERENCE = "speed";  
	
	// For Equipment 
	public static final String EQUIPMENT_PREFERENCE = "EQUIPMENT";
	
	// For Address
	public static final String ADDRESS_PREFERENCE = "ADDRESS";
	
	// For Bar Status
	public static final String BAR_STATUS_PREFERENCE = "BAR_STATUS";
	
	// For Connected Message
	public static final String CONNECT_MSG_PREFERENCE= "connect_msg";
	
	// For Bar Result
	public static final String BAR_RESULT_PREFERENCE = "BAR_RESULT";
	
	//select button status
	
		public static final String SELECT_RADIO_BOX_NAME = "select_radio_box_name";
	/**
	 * Paired with SELECT_RADIO_BOX_NAME so both the name and the id of the selected option are
	 * kept.
	 */
	public static final String SELECT_RADIO_BOX_ID = "select_radio_box_id";

	// Error Log
	public static final String ERROR_LOG = "error";
	public static final String ORGANISATION = "org";
}
