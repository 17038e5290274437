/*
 * Holds constants shared across the app: the header names and JSON media type that JsonServiceCall
 * sends, the UTF-8 charset it reads responses with, response field names, preference keys and the
 * API base address.
 */
package com.belrimex.active_activestation.utility;

public interface Cons {

	public static final String ACCESS = "Access";
	public static final String APPLICATION_JSON = "application/json";
	public static final String CONTENT_TYPE = "Content-type";
	public static final String RESPONCE_CODE = "responseCode";
	public static final String RESPONCE_MESSAGE = "responseMessage";

	public static final String UTF_8 = "UTF-8";

	public static final int SPLASH_TIME = 3000;  
	// sender id for google
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String LOGIN_PREFRENCE = "loginPrefrence";
	public static final String USER_ID_PREFRENCE = "useridPrefrence";

	// the API address is a setting: -Dapi.base.url=http://127.0.0.1:PORT/api/ points it at another server
	public static final String BASE_URL = System.getProperty("api.base.url", "https://203.0.113.10/api/");
	/**
	 * Kept as text, so compare it with a status string, not with an int status code.
	 */
	public static final String SERVER_RESPONSE_SUCCESS_CODE = "200";

}
