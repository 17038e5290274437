/*
 * Lets the user pick time slots on one piece of paired equipment for one day and book them through
 * the server. onCreate takes the day chosen in FragmentSchedule and fills the spinner from
 * FitnessPair.list. Each spinner selection or day arrow builds a
 * GetAllScheduleByDateAndEquipmentId URL from EquipmentsValues and the day, swaps in a fresh list
 * and adapter, and starts a JSONAsyncTask whose rows land in that list. Submit collects the ticked
 * slots as start/end pairs in CheckBoxlist. AddScheduleAsyncTask then posts them from a background
 * thread through CallSchedule and returns to MainActivity on success.
 */
package com.belrimex.active_activestation.activities;

import com.belrimex.active_activestation.utility.Cons;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.ScheduleListAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fragments.FragmentSchedule;
import com.belrimex.active_activestation.parser.AddScheduleReqParser;
import com.belrimex.active_activestation.parser.AddScheduleResParser;
import com.belrimex.active_activestation.parser.AddScheduleSubReqParser;
import com.belrimex.active_activestation.parser.GetAllEquipmentSupResParser;
import com.belrimex.active_activestation.pojo.AllequipmentSubPojo;
import com.belrimex.active_activestation.pojo.ScheduleSubPojo;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleList extends Activity implements View.OnClickListener,SearchView.OnQueryTextListener{

	private static final String tag = "ScheduleList";
	private ScheduleSubPojo mScheduleSubPojo;
	AllequipmentSubPojo mAllequipmentSubPojo;
	private ArrayList<ScheduleSubPojo> mScheduleListPojo;
	private ArrayList<AllequipmentSubPojo> mArrayAllequipmentSubPojo;
	private AddScheduleAsyncTask mAddScheduleAsyncTask;
	EquipmentAsync mEquipmentAsync;
	/**
	 * Progress dialog shared by AddScheduleAsyncTask and EquipmentAsync; each onPreExecute shows a
	 * new one here and the matching onPostExecute dismisses whichever is stored.
	 */
	private ProgressDialog mDialog;
	AddScheduleSubReqParser mAddScheduleSubReqParser;
	AddScheduleReqParser mAddScheduleReqParser;
	AddScheduleResParser mAddScheduleResParser;
	GetAllEquipmentSupResParser mGetAllEquipmentSupResParser;
	/**
	 * Static, so it outlives this activity; set to "success" after a booking succeeds, the same
	 * value saved under the "schedule_list" preference.
	 */
	public static String values;
	private Button btnSubmit;
	private ArrayList<String> equipmentList;
	ScheduleListAdapter mScheduleListAdapter;
	private ListView lvSchedule;
	private ImageView prevMonth;
	private ImageView nextMonth;
	private TextView currentMonth;
	private Spinner spnEquipments;
	private ImageView iv_drawer_icon;
	private TextView tv_tittle;
	LinearLayout mlayout;
	/**
	 * The day shown in currentMonth: onCreate sets it to the picked day and the arrows move it one
	 * day at a time, with df formatting it for both the label and the query.
	 */
	Calendar c = Calendar.getInstance();
	/**
	 * Month-day-year with zero padding, so a third month and fifth day give 03-05- followed by the
	 * four-digit year.
	 */
	SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
	Date CurrentDate;
	Date OldDate;
	String formattedDate = df.format(c.getTime()); 
	String[] Equipments = {"ALATECH BTM001","ALATECH BTM002"};
	/**
	 * Equipment id sent to the server: 0 until the spinner reports a selection, then the selected
	 * position plus one.
	 */
	int EquipmentsValues =0;
	/**
	 * Raw list of slot strings in alternating order, slotFrom then slotto for each ticked slot;
	 * CallSchedule reads it two at a time, so it has to stay even in size.
	 */
	ArrayList CheckBoxlist = new ArrayList();
	ArrayList CheckBoxlist1 = new ArrayList();

	TextView txt_equip;
	String JsonUrl;
	String totalAmount;
	String totalAmount1;
	private String myDate;
	private int month;
	private int day;
	private int year;
	/**
	 * Selected day in df's format, used in schedule queries and as the booking's StartDate; the
	 * arrows keep it in step with c.
	 */
	private String myClickedDate;
	private Calendar _calendar;
	SearchView search_view;
	String TAG = "ScheduleActivity";
	String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_list);

		_calendar = Calendar.getInstance(Locale.getDefault());
		day = _calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months count from zero, so one is added to get the usual month number; these
		// three fields are only logged.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);
		Log.d(tag, "Calendar Instance:= " + "Month: " + month + " "
				+ "Year: " + year);
		System.out.println("Current time => " + c.getTime());

		search_view = (SearchView) findViewById(R.id.search_view);

		spnEquipments=(Spinner)findViewById(R.id.spn_mchnList);
		txt_equip = (TextView)findViewById(R.id.txt_equip);


		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		equipmentList= new ArrayList<String>();

		// Paired devices fill the spinner; without any, a text hint is shown instead
		if(FitnessPair.list.size()>0)
		{
			// Each paired entry is a map whose "Title" becomes one spinner label, in list order,
			// which is what ties a spinner position to an equipment id below.
			for(int i=0;i<FitnessPair.list.size();i++)
			{
				String value=FitnessPair.list.get(i).get("Title");

				equipmentList.add(value);
			}
			txt_equip.setVisibility(View.GONE);
			spnEquipments.setVisibility(View.VISIBLE);

		}

		else
		{   
			spnEquipments.setVisibility(View.GONE);
			txt_equip.setVisibility(View.VISIBLE);
		}

		currentMonth = (TextView) this.findViewById(R.id.currentMonth);

			// Set the calendar to the date picked in FragmentSchedule
			c.set(Integer.parseInt(FragmentSchedule.myYear), FragmentSchedule.intMyMonth - 1,
					Integer.parseInt(FragmentSchedule.myDay));
			// intMyMonth is one-based while Calendar months start at zero, hence the minus one
			// above; parseInt throws NumberFormatException if myYear or myDay is not numeric.
			myClickedDate=FragmentSchedule.myYear+"-"+String.valueOf(FragmentSchedule.intMyMonth)+"-"+FragmentSchedule.myDay;
			// Overwrites the year-month-day string built just before, so the label and every
			// request use df's month-day-year form.
			myClickedDate = df.format(c.getTime());
			currentMonth.setText(myClickedDate);

		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);

		iv_drawer_icon = (ImageView)findViewById(R.id.iv_drawer_icon); 
		tv_tittle = (TextView)findViewById(R.id.tv_tittle);
		tv_tittle.setText("My Schedules");
						
		
		// The drawer icon acts as a back button on this screen: it only finishes the activity.
		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
					
			}
		});

		mlayout = (LinearLayout)findViewById(R.id.lst);
		spnEquipments.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				equipmentList));


		spnEquipments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The id comes from the position, not from the device: the first entry sends
				// equipId=1, the second equipId=2.
				EquipmentsValues = position+1;  

				JsonUrl=Cons.BASE_URL + "schedule/GetAllScheduleByDateAndEquipmentId?"+"equipId="+String.valueOf(EquipmentsValues)+"&curDate="+myClickedDate;

				// The task starts before the list and adapter are replaced below; its
				// onPostExecute runs later on the UI thread and fills whatever mScheduleListPojo
				// holds then, which is the new empty list.
				new JSONAsyncTask().execute(JsonUrl);

				mScheduleListPojo = new ArrayList<ScheduleSubPojo>();
				mScheduleListAdapter = new ScheduleListAdapter(ScheduleList.this,
						mScheduleListPojo);

				// lvSchedule is only assigned further down in onCreate, so this callback depends
				// on running after onCreate has finished.
				lvSchedule.setAdapter(mScheduleListAdapter);
				mScheduleListAdapter.notifyDataSetChanged();


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		mArrayAllequipmentSubPojo = new ArrayList<AllequipmentSubPojo>();

		JsonUrl=Cons.BASE_URL + "schedule/GetAllScheduleByDateAndEquipmentId?"+"equipId="+String.valueOf(EquipmentsValues)+"&curDate="+myClickedDate;


		mScheduleListPojo = new ArrayList<ScheduleSubPojo>();


		lvSchedule = (ListView) findViewById(R.id.lst_schedule);

		// Starts empty; rows arrive only through JSONAsyncTask.onPostExecute.
		mScheduleListAdapter = new ScheduleListAdapter(this,
				mScheduleListPojo);
		lvSchedule.setAdapter(mScheduleListAdapter);

		for (int i = 0; i < mScheduleListPojo.size(); i++) {

			mScheduleListPojo.get(i).getStatus();

		}

		lvSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {

				for (int i = 0; i <lvSchedule.getChildCount(); i++) {

				}

			}

		});

		btnSubmit = (Button) findViewById(R.id.button_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showResult(v);

			}
		});

		// Typed text filters the current adapter through onQueryTextChange.
		search_view.setOnQueryTextListener(this);

	}

	public void showResult(View v) {

		// each submit sends the slots ticked now, and none ticked is refused again
		CheckBoxlist.clear();
		totalAmount = null;
		// Walks the rows from the adapter's getBox; a row counts when its box flag is set.
		for (ScheduleSubPojo p : this.mScheduleListAdapter.getBox()) {

			if (p.box) {
				// Selected slots are stored as start/end pairs
				CheckBoxlist.add(p.slotFrom);
				CheckBoxlist.add(p.slotto);

				// Only whether this stays null matters: it ends as the last ticked slot's end
				// time, so nothing ticked, or a ticked slot whose slotto is null, leaves it null.
				totalAmount = p.slotto;
				
			}
		}
		if (totalAmount== null) {
			Toast.makeText(ScheduleList.this, "Please select atleast one slot",
					Toast.LENGTH_SHORT).show();
		} else {
			// Booking runs off the UI thread; each submit creates a new task because an AsyncTask
			// instance can execute only once.
			mAddScheduleAsyncTask = new AddScheduleAsyncTask();
			mAddScheduleAsyncTask.execute();
		}
	}

	/**
	 * Splits a range string on hyphens, for example "10-11" gives {"10", "11"}; null, empty and
	 * "***" all give a single empty string, so callers always get at least one element.
	 */
	public String[] SplitString(String str) {
		String[] aString;
		if (str == null || str.equals("") || str.equals("***"))
			aString = new String[] { "" };
		else
			aString = str.split("-");
		return aString;
	}

	/**
	 * Returns the zero-based month of a day-month-year string, so a month part of 03 yields 2; if
	 * parsing fails, givenDate still holds the current time and its month is returned instead.
	 */
	public int getMonthFromDate(String givenDateTime) {

		Calendar givenDate = Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy");
		Date date_obj;
		int get;
		try {
			date_obj = sd.parse(givenDateTime);
			givenDate.setTime(date_obj);
			System.out.println("givenDate.get(Calendar.MONTH);)=="
					+ givenDate.get(Calendar.MONTH));
			get = givenDate.get(Calendar.MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
			get = givenDate.get(Calendar.MONTH);
		}
		return get;
	}

	public void CallSchedule() {

		Gson gson = new Gson();
		// Cleared first so that any failure below leaves it null, which onPostExecute reports as
		// "Not Success".
		mAddScheduleResParser = null;

		try {
			mAddScheduleReqParser = new AddScheduleReqParser();

			
			// Falls back to "0" when no UserId preference is stored.
			userId = CommonMethods.getPrefsData(ScheduleList.this, "UserId", "0");
			
			mAddScheduleReqParser.UserId=userId;
			mAddScheduleReqParser.EquipmentId = String.valueOf(EquipmentsValues);
			mAddScheduleReqParser.ScheduleName = "MySchedule";
			mAddScheduleReqParser.Notes = "notes";
			mAddScheduleReqParser.StartDate=myClickedDate;

			// Walks the pairs built by showResult: entries s and s+1 are one slot's start and end,
			// so two ticked slots give four entries and two time requests.
			for (int s = 0; s < CheckBoxlist.size();) {

				AddScheduleSubReqParser subRequest = new AddScheduleSubReqParser();
				subRequest.StartTime = (String) CheckBoxlist.get(s);
				subRequest.EndTime = (String) CheckBoxlist.get(s + 1);
				mAddScheduleReqParser.time.add(subRequest);
				s = s + 2;
			}

			// The whole request object is serialized with Gson and sent as a UTF-8 string body to
			// schedule/addschedule; the call blocks, which is why this runs inside doInBackground.
			JsonServiceCall mServiceCall = new JsonServiceCall(this,Cons.BASE_URL + "schedule/addschedule", new StringEntity(gson.toJson(mAddScheduleReqParser),"UTF-8"));
			String resp = mServiceCall.getServiceResponse();
			mAddScheduleResParser = gson.fromJson(resp,AddScheduleResParser.class);

			System.out.println("Response==" + mAddScheduleResParser);

		} catch (Exception e) {
			// Any exception, including one from parsing the response, is only printed;
			// mAddScheduleResParser is then still null because its single assignment never
			// completed.
			e.printStackTrace();
		}

	}

	/**
	 * Runs CallSchedule in the background; onPostExecute judges the outcome from the shared
	 * mAddScheduleResParser rather than from the task's return value.
	 */
	private class AddScheduleAsyncTask extends
	AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallSchedule();

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mDialog != null) {
				mDialog.dismiss();
				mAddScheduleAsyncTask = null;
			}

			if (mAddScheduleResParser != null) {

				// Only the exact string "Success" counts; any other Response value shows "Not
				// Success".
				if (mAddScheduleResParser.Response.equals("Success")) {

					Toast.makeText(ScheduleList.this,
							mAddScheduleResParser.Response, Toast.LENGTH_SHORT)
							.show();

					values = "success";

					// Records the booking in preferences, including "connect_msg" set to "dis",
					// before going back to MainActivity.
					CommonMethods.setPrefsData(ScheduleList.this,
							"schedule_list", values);

					CommonMethods.setPrefsData(ScheduleList.this,
							"connect_msg", "dis");

					Intent intent = new Intent(ScheduleList.this,MainActivity.class);
					startActivity(intent);
					// finish removes this screen so back does not return to it after booking; the
					// slide animation applies to this transition.
					finish();
					overridePendingTransition(R.anim.left_to_right_slide_1,
							R.anim.left_to_right_slide);
				} else {

					Toast.makeText(ScheduleList.this, "Not Success",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ScheduleList.this, "Not Success", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			try {

				// Modal and non-cancelable, so the user cannot submit again while the request
				// runs.
				mDialog = ProgressDialog.show(ScheduleList.this, "",
						ScheduleList.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	private boolean validate() {
		boolean check = true;

		return check;
	}

	/**
	 * Loads equipment in the background through CallEquipmentService, then copies each entry into
	 * mArrayAllequipmentSubPojo and its name into a fresh equipmentList.
	 */
	private class EquipmentAsync extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallEquipmentService();

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mDialog != null) {
				mDialog.dismiss();
				mEquipmentAsync = null;
			}

			equipmentList = new ArrayList<String>();

			if (mGetAllEquipmentSupResParser != null) {

				if (mGetAllEquipmentSupResParser.Response != null) {


					for (int i = 0; i < mGetAllEquipmentSupResParser.List.size(); i++) {
						mAllequipmentSubPojo = new AllequipmentSubPojo();

						// Null fields from the server are stored as empty strings in the pojo.
						if (mGetAllEquipmentSupResParser.List.get(i).EqiupmentName != null) {
							mAllequipmentSubPojo
							.setEqiupmentName(mGetAllEquipmentSupResParser.List
									.get(i).EqiupmentName);
						} else {
							mAllequipmentSubPojo.setEqiupmentName("");

						}

						if (mGetAllEquipmentSupResParser.List.get(i).EquipmentNumber != null) {
							mAllequipmentSubPojo
							.setEquipmentNumber(mGetAllEquipmentSupResParser.List
									.get(i).EquipmentNumber);
						} else {
							mAllequipmentSubPojo.setEquipmentNumber("");

						}

						if (mGetAllEquipmentSupResParser.List.get(i).Id != null) {
							mAllequipmentSubPojo
							.setId(mGetAllEquipmentSupResParser.List
									.get(i).Id);
						} else {
							mAllequipmentSubPojo.setId("");

						}

						mArrayAllequipmentSubPojo.add(mAllequipmentSubPojo);

						// The name is taken straight from the response, so a null name stays null
						// in equipmentList even though the pojo got "".
						equipmentList
						.add(mGetAllEquipmentSupResParser.List.get(i).EqiupmentName);

						
						
					}

				}
				
			}
		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(ScheduleList.this, "",
						ScheduleList.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void CallEquipmentService() {

		Gson gson = new Gson();

		try {
			ServiceCall mServiceCall = new ServiceCall(this, "");
			String responce = mServiceCall.GetAllEquipmnets();

			Log.e(TAG, "Responce in Class : " + responce);
			// The parser is set only when a response arrived, so a null response or an exception
			// leaves its previous value.
			if (responce != null) {
				mGetAllEquipmentSupResParser = gson.fromJson(responce,
						GetAllEquipmentSupResParser.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * The JSONAsyncTask started most recently; it is set in onPreExecute, which runs on the UI
	 * thread inside execute, so the last task started is the one whose rows are shown.
	 */
	private JSONAsyncTask latestLoad;

	class JSONAsyncTask  extends AsyncTask<String, Void, Boolean> { 
		ProgressDialog dialog;
		// read off the UI thread, handed to the shown list in onPostExecute
		ArrayList<ScheduleSubPojo> rows = new ArrayList<ScheduleSubPojo>();
		@Override
		protected void onPreExecute(){ 
			super.onPreExecute();
			latestLoad = this;
			// Each load has its own dialog, so overlapping loads each close their own.
			dialog = new ProgressDialog(ScheduleList.this); 
			dialog.setMessage("Please wait");
			dialog.setTitle("");
			dialog.show(); 
			dialog.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(String... urls) { 
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(urls[0]);    
				HttpResponse response = httpclient.execute(httpGet);


				int status = response.getStatusLine().getStatusCode();

				// Only a 200 reply is parsed; any other status falls through to return false.
				if(status == 200){
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);

					JSONObject jsono = new JSONObject(data);    
					JSONArray jarray = jsono.getJSONArray("List");

					for(int i=0; i < jarray.length(); i++){

						// getJSONArray and getString throw JSONException when a key is missing,
						// ending the loop with false; rows parsed before that stay in rows and are
						// still added in onPostExecute.
						JSONObject object = jarray.getJSONObject(i);

						ScheduleSubPojo mScheduleSubPojo = new ScheduleSubPojo(); 

						mScheduleSubPojo.setId(object.getString("Id"));
						mScheduleSubPojo.setUserId(object.getString("UserId"));
						mScheduleSubPojo.setEquipmentId(object.getString("EquipmentId"));
						mScheduleSubPojo.setEquipmentName(object.getString("EquipmentName"));
						mScheduleSubPojo.setEquipmentNumber(object.getString("EquipmentNumber"));

						mScheduleSubPojo.setCompanyName(object.getString("CompanyName"));
						mScheduleSubPojo.setBarCode(object.getString("BarCode"));
						mScheduleSubPojo.setScheduleName(object.getString("ScheduleName"));
						mScheduleSubPojo.setNotes(object.getString("Notes"));
						mScheduleSubPojo.setStartDate(object.getString("StartDate"));
						mScheduleSubPojo.setEndDate(object.getString("EndDate"));

						mScheduleSubPojo.setStartTime(object.getString("StartTime"));
						mScheduleSubPojo.setEndTime(object.getString("EndTime"));
						mScheduleSubPojo.setStartDateString(object.getString("StartDateString"));
						mScheduleSubPojo.setEndDateString(object.getString("EndDateString"));
						mScheduleSubPojo.setSlotFrom(object.getString("slotFrom"));
						mScheduleSubPojo.setSlotto(object.getString("slotto"));

						mScheduleSubPojo.setStatus(object.getString("Status"));
						rows.add(mScheduleSubPojo);
					}
					// An empty List array also returns true, so the list stays empty while the
					// slot layout and Submit remain visible.
					return true;
				} 

			} catch (IOException e) { 
				e.printStackTrace(); 
			} catch (JSONException e) { 
				e.printStackTrace(); 
			} finally {
				// each load has its own client: its connection goes with the load
				httpclient.getConnectionManager().shutdown();
			}

			return false; 
		} 


		@Override 
		protected void onPostExecute(Boolean result) {
			// Closed before the staleness check so superseded loads still remove their own dialog.
			dialog.cancel(); 
			// a later load (another day or equipment) owns the shown list now
			if (latestLoad != this) {
				return;
			}
			mScheduleListPojo.addAll(rows);
			mScheduleListAdapter.notifyDataSetChanged();

			// false covers network errors, non-200 replies and malformed JSON alike.
			if(!result)
			{
				Toast.makeText(ScheduleList.this, "No data available", Toast.LENGTH_SHORT).show();
				mlayout.setVisibility(View.INVISIBLE);
				btnSubmit.setVisibility(View.INVISIBLE);
			}

			else
			{ mlayout.setVisibility(View.VISIBLE);
			btnSubmit.setVisibility(View.VISIBLE);


			}



		}
	}

	@Override
	public void onClick(View v) {

		if (v == prevMonth) {
			// Submit stays hidden until the new day's load finishes and onPostExecute shows it
			// again.
			btnSubmit.setVisibility(View.INVISIBLE) ;
			// Calendar.add rolls over month and year, so stepping back from the first day of a
			// month lands on the last day of the previous one.
			c.add(Calendar.DATE, -1);
			formattedDate = df.format(c.getTime()) ; 
			// the spinner's reload and the booking go to the day shown
			myClickedDate = formattedDate;
			JsonUrl=Cons.BASE_URL + "schedule/GetAllScheduleByDateAndEquipmentId?"+"equipId="+String.valueOf(EquipmentsValues)+"&curDate="+formattedDate;

			Log.v("PREVIOUS DATE : ", formattedDate);

			currentMonth.setText(formattedDate);

			try {
				// Parsed back from the same string, so it holds the shown day at midnight in the
				// default time zone.
				CurrentDate = df.parse(formattedDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}

			// As with the spinner, the list and adapter replaced right after this are the ones the
			// task fills when it finishes.
			new JSONAsyncTask().execute(JsonUrl);

			mScheduleListPojo = new ArrayList<ScheduleSubPojo>();
			mScheduleListAdapter = new ScheduleListAdapter(ScheduleList.this,
					mScheduleListPojo);

			lvSchedule.setAdapter(mScheduleListAdapter);
			mScheduleListAdapter.notifyDataSetChanged();

		}
		if (v == nextMonth) {

			btnSubmit.setVisibility(View.INVISIBLE);
			// One day forward, rolling into the next month or year as needed.
			c.add(Calendar.DATE, 1);
			formattedDate = df.format(c.getTime());
			// the spinner's reload and the booking go to the day shown
			myClickedDate = formattedDate;
			JsonUrl=Cons.BASE_URL + "schedule/GetAllScheduleByDateAndEquipmentId?"+"equipId="+String.valueOf(EquipmentsValues)+"&curDate="+formattedDate;

			Log.v("NEXT DATE : ", formattedDate);

			currentMonth.setText(formattedDate);

			try {
				CurrentDate = df.parse(formattedDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}

			new JSONAsyncTask().execute(JsonUrl);

			mScheduleListPojo = new ArrayList<ScheduleSubPojo>();
			mScheduleListAdapter = new ScheduleListAdapter(ScheduleList.this,
					mScheduleListPojo);

			lvSchedule.setAdapter(mScheduleListAdapter);
			mScheduleListAdapter.notifyDataSetChanged();


		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; filtering already
		// happens as the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters the adapter currently installed; a reload puts in a new adapter, which this
		// filter call has not touched.
		mScheduleListAdapter.getFilter().filter(newText);
		return false;
	}
}
