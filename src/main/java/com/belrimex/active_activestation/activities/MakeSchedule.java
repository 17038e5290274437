/*
 * Collects a schedule entry on screen and sends it to the server. Taps on the date and time fields
 * open picker dialogs, whose listeners write formatted text back into those fields. Done validates
 * the fields, shows a wait dialog, then runs AsyncTaskRunner, which calls CallAddSchedule on a
 * worker thread to post JSON and parse the reply into addSchResp. onPostExecute then reads that
 * shared field on the main thread, dismisses the dialog and shows the result. onPreExecute must
 * run before the task starts so mDialog exists when onPostExecute dismisses it.
 */
package com.belrimex.active_activestation.activities;

import com.belrimex.active_activestation.utility.Cons;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.AddScheduleReqParser;
import com.belrimex.active_activestation.parser.AddScheduleResParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import java.util.Calendar;

import org.apache.http.entity.StringEntity;

public class MakeSchedule extends Activity {
	
	private EditText etSchTtl;
	private EditText etSchFrom;
	private EditText etSchTo;
	private EditText etTimeFrom;
	private EditText etTimeTo;
	private EditText etSchLocation;
	private EditText etSchReminder;
	private EditText etSchDescrip;
	public Button btnDone;
	/**
	 * Read from preferences in onCreate, with "0" when nothing is stored, and sent as the
	 * request's UserId.
	 */
	private String userId;
	/**
	 * Written by CallAddSchedule on the worker thread and read by onPostExecute on the main
	 * thread; null means the call or parsing did not produce a reply.
	 */
	private AddScheduleResParser addSchResp;
	private Gson gson;
	private ProgressDialog mDialog;
	private AsyncTaskRunner mAsyncTaskRunner;
	
	Activity context = this;
	private TextView tv_tittle;
	private ImageView iv_drawer_icon;
	private ImageView iv_notification;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Dialog ids given to showDialog and matched in onCreateDialog; they only need to differ from
	 * each other.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_TO_DIALOG_ID = 999;

	/**
	 * Last picked date, shared by both date listeners; month is 1-based here.
	 */
	public int year, month, day;
	private int mHour;
	private int mMinute;
	static final int TIME_DIALOG_ID = 1;
	static final int TIME_TO_DIALOG_ID = 111;
	public int hour;
	public int minute;
	/**
	 * Holds "AM" or "PM" for the last picked time.
	 */
	private String format="";

	/**
	 * Captures the current date and time once, at construction, as every picker's starting value;
	 * picking a time does not change mHour or mMinute.
	 */
	public MakeSchedule() {
		// initial values for the date and time pickers
		final Calendar c = Calendar.getInstance();
		
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mske_schedule);

		getID();

		userId= CommonMethods.getPrefsData(MakeSchedule.this, "UserId", "0");
		
	}

	private void getID() {

		etSchTtl = (EditText) findViewById(R.id.et_title);
		etSchFrom = (EditText) findViewById(R.id.et_from);
		etSchTo = (EditText) findViewById(R.id.et_to);
		etTimeFrom = (EditText) findViewById(R.id.et_timefrom);
		etTimeTo = (EditText) findViewById(R.id.et_timeto);
		etSchLocation = (EditText) findViewById(R.id.et_loc);
		etSchReminder = (EditText) findViewById(R.id.et_rem);
		etSchDescrip = (EditText) findViewById(R.id.et_descrip);
		btnDone = (Button) findViewById(R.id.btn_done);
		
		
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at the first empty required field; otherwise the wait dialog is shown
				// before the task starts.
				if (isValidate()) {
					onPreExecute();
					mAsyncTaskRunner = new AsyncTaskRunner();
					mAsyncTaskRunner.execute();
				}
				
			}
		});
		
		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);

		iv_notification = (ImageView) findViewById(R.id.iv_notification);
		
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("Schedule");

		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores BAR_RESULT as "Good" in preferences before closing the screen.
				CommonMethods.setPrefsData(MakeSchedule.this, "BAR_RESULT", "Good");
				finish();
			}
		});
	

		// date
		etSchFrom.setFocusable(false);
		// Non-focusable fields open no keyboard, so their text comes only from the picker
		// listeners.
		etSchTo.setFocusable(false);
		etTimeFrom.setFocusable(false);
		etTimeTo.setFocusable(false);

		etSchFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog creates each id's dialog through onCreateDialog on first use and
				// reuses it afterwards, so later openings keep that dialog's state.
				showDialog(DATE_DIALOG_ID);
			}
		});

		etSchTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_TO_DIALOG_ID);
			}
		});
		etTimeFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});
		etTimeTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_TO_DIALOG_ID);
			}
		});
}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Maps each id to its picker and listener; false selects 12-hour mode, and an unknown id
		// returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
			
			case DATE_TO_DIALOG_ID:
				return new DatePickerDialog(this, mDateToSetListener, mYear, mMonth, mDay);
				
		case TIME_TO_DIALOG_ID:
				return new TimePickerDialog(this, mTimeToSetListener, mHour, mMinute, false);
		}
		return null;
	}

	/**
	 * Converts the picker's 24-hour value for display: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes
	 * 1 PM. Minutes are not padded, so 14:05 shows as "2:5 PM". The hour, minute and format fields
	 * are shared with mTimeToSetListener, so the last picker used wins.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hrs, int min) {
			hour = hrs;
			minute = min;
			
			
			if (hour == 0) {
				  hour += 12;
				  format = "AM";
				 } else if (hour == 12) {
				  format = "PM";
				 } else if (hour > 12) {
				  hour -= 12;
				  format = "PM";
				 } else {
				  format = "AM";
				 }

			etTimeFrom.setText(hour + ":" + minute +" "+ format);
		}
	};

	
	private TimePickerDialog.OnTimeSetListener mTimeToSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hrs, int min) {
			hour = hrs;
			minute = min;
			
			 // Same mapping as the start-time listener, for example 0:15 becomes "12:15 AM" and
			 // 23:40 becomes "11:40 PM".
			 if (hour == 0) {
				  hour += 12;
				  format = "AM";
				 } else if (hour == 12) {
				  format = "PM";
				 } else if (hour > 12) {
				  hour -= 12;
				  format = "PM";
				 } else {
				  format = "AM";
				 }
			etTimeTo.setText(hour + ":" + minute +" "+ format);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			year = yr;
			// DatePicker months count from 0, so monthOfYear 2 with dayOfMonth 5 becomes month 3
			// and text ending "-3-5", with no zero padding.
			month = monthOfYear + 1;
			day = dayOfMonth;

			etSchFrom.setText(year + "-" + month + "-" + day);
		}
	};
	private DatePickerDialog.OnDateSetListener mDateToSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			year = yr;
			month = monthOfYear + 1;
			day = dayOfMonth;

			etSchTo.setText(year + "-" + month + "-" + day);
		}
	};

	/**
	 * Shows the non-cancelable wait dialog while the schedule is being sent.
	 */
	protected void onPreExecute() {

		try {
			// Indeterminate dialog; if show throws, the exception is printed and mDialog keeps its
			// earlier value.
			mDialog = ProgressDialog.show(MakeSchedule.this, "", getString(R.string.please_wait),true);
			mDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Async class for background general process
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			// The returned value is not used by onPostExecute, which reads addSchResp instead.
			CallAddSchedule();
			return resp;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String result) {

			if (mDialog != null) {
				mDialog.dismiss();
				// The runner reference is cleared only when a dialog was shown.
				mAsyncTaskRunner = null;
			}
			// addSchResp stays null when the call or parsing threw, and then the failure is shown.
			if (addSchResp != null) {
				// Exact, case-sensitive match on the server's Response text.
				if (addSchResp.Response.equals("Success"))
				{
					Toast.makeText(MakeSchedule.this, addSchResp.Response, Toast.LENGTH_SHORT).show();
					
					// Closes the screen 4000 ms after the success toast is shown.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						  @Override
						  public void run() {
						   finish();
						  }
						 }, 4000);
				}
				else
					Toast.makeText(MakeSchedule.this, addSchResp.Response, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MakeSchedule.this, "Not Success", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	
	public void CallAddSchedule() {

		gson = new Gson();
		// Reset first so a failed call reports "Not Success" rather than a reply from an earlier
		// tap.
		addSchResp = null;
		try {

			AddScheduleReqParser addSchReqParser = new AddScheduleReqParser();
			addSchReqParser.UserId=userId;
			addSchReqParser.EquipmentId="1";
			addSchReqParser.ScheduleName="abc";
			addSchReqParser.Notes="abc";
			// StartDate is the unpadded "year-month-day" text written by mDateSetListener.
			addSchReqParser.StartDate=etSchFrom.getText().toString();
			
			// The request object is serialized to JSON, wrapped as a UTF-8 body and given to
			// JsonServiceCall with the addschedule path appended to BASE_URL.
			JsonServiceCall serviceCall = new JsonServiceCall(MakeSchedule.this,
					Cons.BASE_URL + "schedule/addschedule", (new StringEntity(gson.toJson(addSchReqParser), "UTF-8")));
					String resp = serviceCall.getServiceResponse();

			// Gson returns null for a null or empty reply, and malformed JSON throws; either way
			// addSchResp stays null once the catch runs.
			addSchResp = gson.fromJson(resp, AddScheduleResParser.class);
			// On a null addSchResp this toString throws, and the catch below handles it.
			System.out.println("Response : "+addSchResp.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks only start date, start time and end time, in that order, and shows one toast for the
	 * first empty one.
	 */
	private boolean isValidate() {
		boolean isValidate = false;
		if (etSchFrom.getText().toString().length() == 0) {
			Toast.makeText(MakeSchedule.this, "Please Enter Date", Toast.LENGTH_LONG).show();
		} else if (etTimeFrom.getText().toString().length() == 0) {
			Toast.makeText(MakeSchedule.this, "Please Enter Start Time", Toast.LENGTH_LONG).show();
		}else if (etTimeTo.getText().toString().length() == 0) {
			Toast.makeText(MakeSchedule.this, "Please Enter End Time", Toast.LENGTH_LONG).show();
		} else {
			isValidate = true;
		}
		return isValidate;
	}

}
