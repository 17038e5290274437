/*
 * Offers static helpers: one turns a JSON array of schedule events into EventDataBean objects
 * field by field using GsonKey names, the other asks the platform ConnectivityManager whether an
 * active network is available and connected.
 */
package com.belrimex.active_activestation.utility;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belrimex.active_activestation.database.ScheduleManagerDBhandler;
import com.belrimex.active_activestation.pojo.EventDataBean;
import com.belrimex.active_activestation.webservices.GsonKey;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityMethods {
	static ScheduleManagerDBhandler scheduleManagerDBhandler;

	/**
	 * Returns one bean per input element, in the same order; an empty array gives an empty result.
	 * Every element must be a JSON object, since optJSONObject yields null for any other entry.
	 */
	public static EventDataBean[] initializeEvent(JSONArray jsonArrayEvent) {

		EventDataBean[] eventDataBeanArray = new EventDataBean[jsonArrayEvent
				.length()];
		for (int i = 0; i < jsonArrayEvent.length(); i++) {

			// Storing each json item in variable
			EventDataBean dataBean = new EventDataBean();
			JSONObject jsonObject = jsonArrayEvent.optJSONObject(i);

			// optString returns an empty string for an absent key, so missing fields become ""
			// rather than null.
			dataBean.setId(jsonObject.optString(GsonKey.ID)); 
			dataBean.setUserId(jsonObject.optString(GsonKey.USER_ID));
			dataBean.setEquipmentId(jsonObject.optString(GsonKey.EQUIPMENT_ID));
			dataBean.setScheduleName(jsonObject
					.optString(GsonKey.SCHEDULE_NAME));
			dataBean.setNotes(jsonObject.optString(GsonKey.NOTES));
			dataBean.setStartDate(jsonObject.optString(GsonKey.START_DATE));
			dataBean.setEndDate(jsonObject.optString(GsonKey.END_DATE));
			dataBean.setStartTime(jsonObject.optString(GsonKey.START_TIME));
			dataBean.setEndTime(jsonObject.optString(GsonKey.END_TIME));
			dataBean.setStartDateString(jsonObject
					.optString(GsonKey.START_DATE_STRING));
			dataBean.setEndDateString(jsonObject
					.optString(GsonKey.END_DATE_STRING));
			eventDataBeanArray[i] = dataBean;
		}

		return eventDataBeanArray;
	}
	
	public static boolean isInternetConnected(Context c) {
		ConnectivityManager conMgr =  (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo is null when there is no default network, so that check comes
		// first; the network must then be both available and connected.
		if (conMgr.getActiveNetworkInfo() != null  &&  conMgr.getActiveNetworkInfo().isAvailable()
				&&  conMgr.getActiveNetworkInfo().isConnected()) { 	   
			return true; }  
		return false; 
	}
}
