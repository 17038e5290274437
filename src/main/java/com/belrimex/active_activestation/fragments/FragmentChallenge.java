/*
 * Builds and sends a walking challenge. The challenge has a miles or walk-time target, start and
 * end date and time, and a Day, Week or Range type, and it goes either to one group or to chosen
 * users. loadID wires every widget, fills the targets from preferences and starts a group fetch.
 * The Group and Users tabs switch views and run AsyncTasks whose doInBackground calls a
 * Call…Service method that stores a parsed response in a field; onPostExecute then reads that
 * field on the main thread. The static selection field decides whether CallChallengeService sends
 * user ids or a group id. All tasks share one mDialog progress dialog, and the CheckBox… lists
 * keep user ids and names between the collecting methods and the service calls.
 */
package com.belrimex.active_activestation.fragments;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.ShowMainList;
import com.belrimex.active_activestation.adapter.GroupAdapter;
import com.belrimex.active_activestation.adapter.GroupUsersListAdapter;
import com.belrimex.active_activestation.adapter.UsersListAdpater;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.AddChallengeReqParser;
import com.belrimex.active_activestation.parser.AddChallengeResParser;
import com.belrimex.active_activestation.parser.CreateGroupReqParser;
import com.belrimex.active_activestation.parser.CreateGroupResParser;
import com.belrimex.active_activestation.parser.GetAllGroupsParser;
import com.belrimex.active_activestation.parser.GetGroupUsersResParser;
import com.belrimex.active_activestation.parser.UserActivityRespSubParser;
import com.belrimex.active_activestation.parser.UserActivityRespSupParser;
import com.belrimex.active_activestation.parser.UsersListResSupParser;
import com.belrimex.active_activestation.pojo.GroupSubPojo;
import com.belrimex.active_activestation.pojo.GroupUserSubPojo;
import com.belrimex.active_activestation.pojo.UsersSubPojo;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class has constructors with arguments, but a fragment recreated by the system goes through
 * the no-argument constructor, so position and navText set here are not restored then.
 */
@SuppressLint("ValidFragment")
public class FragmentChallenge extends Fragment implements OnClickListener,
		OnItemClickListener, OnDateSetListener {

	/**
	 * Defaults to 10 unless the two-argument constructor supplies a value.
	 */
	int position = 10;

	private String name;

	public FragmentChallenge(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	private View rootView;

	private CrateGroupListAsync mCrateGroupListAsync;
	private String description;
	private GetAllGroupsParser mGetAllGroupsParser;
	private GroupListAsync mGroupListAsync;
	private UsersListResSupParser mUsersListResSupParser;
	private ListView listView;
	private ListView listGroups;
	private GroupAsync mGroupAsync;
	private Button btnGrpChallenge;
	private LinearLayout llDateText;

	private Activity context;
	@SuppressWarnings("deprecation")
	private ProgressDialog mDialog;
	Dialog dialog;
	UsersListAdpater mUsersListAdpater;
	private ArrayList<UsersSubPojo> mArrayUsersSubPojo;
	private UsersSubPojo mUsersSubPojo;
	private GroupUserSubPojo mGroupUserSubPojo;
	private ArrayList<GroupSubPojo> mArrayGroupSubPojo;
	private GroupSubPojo mGroupSubPojo;
	/**
	 * Holds "group" or "user". It is static, so its value outlives this instance and carries into
	 * the fresh FragmentChallenge created after a successful post. CallChallengeService branches
	 * on it.
	 */
	private static String selection = "group";
	private static final String String = null;
	private ArrayList<GroupUserSubPojo> mArrayGroupUserSubPojo;

	private String TAG = "FragmentChallenge";
	private TextView tvGroup;
	private TextView tvUsers;
	private Button btnAddChallenge;
	private Button btnShareChallenge;
	private View ViewGroups;
	private View ViewUsers;
	private RadioButton rbTimes;
	private RadioButton rbMiles;
	SearchView search_view;
	
	TextView textView;
	private EditText etStartDate;
	private EditText etEndDate;
	private EditText etStartTime;
	private EditText etEndTime;
	private EditText etWalktime;
	private EditText etMiles;
	private EditText etSteps;
	private EditText etCalories;
	private EditText etChallengeName;
	JSONObject Parent = new JSONObject();

	JSONArray array = new JSONArray();
	ArrayList<String> myList = new ArrayList<String>();

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	private CheckBox cbSteps;
	private CheckBox cbMiles;
	private CheckBox cbCalories;
	private CheckBox cbWalkTime;

	private CheckBox cbAll;

	private String StartDate;

	private String EndDate;

	GroupAdapter mGroupAdapter;

	private Button inputSearch;

	private Spinner spnGroupList;

	private String GroupId;

	private TextView btnScreen;

	private String navText;

	CreateGroupReqParser mCreateGroupReqParser;

	CreateGroupResParser mCreateGroupResParser;

	private Spinner spnValue;
	/**
	 * Ids of checked users, kept as Strings and parsed to int when the challenge request is built.
	 */
	ArrayList CheckBoxlist = new ArrayList();

	/**
	 * Names of checked users, listed in the confirmation dialog of showCreateUserDialog.
	 */
	ArrayList CheckBoxlistName = new ArrayList();
	/**
	 * Ids of checked users for a new group. CallCreateGrpService parses each one with
	 * Integer.parseInt.
	 */
	ArrayList CheckBoxlistGroupUserId = new ArrayList();
	String Values = "0";
	/**
	 * Spinner positions 0, 1 and 2 map to challengeType "1", "2" and "3" in the spinner listener.
	 */
	String[] ChallengeValues = { "Day", "Week", "Range" };
	private FragmentTransaction ftTransaction;

	/**
	 * mHour and mMinute are never assigned in this class and keep their default 0, so both time
	 * pickers open at 12:00 AM.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	private Date mStart,mEnd;
	private FrameLayout mContainer;
	/**
	 * AM/PM suffix, shared by the start and end time pickers; each pick overwrites it.
	 */
	private String format = "";
	private AsyncTaskRunner mAsyncTaskRunner;
	private Gson gson;
	String userId;
	AddChallengeReqParser mAddChallengeReqParser;
	AddChallengeResParser mAddChallengeResParser;
	Dialog dialogUsers;
	String challengeType;
	Dialog dialogUserDetails;
	GroupUsersListAdapter mGroupUsersListAdapter;
	private GetGroupUsersResParser mGetGroupUsersResParser;
	UserActivityRespSupParser mUserActivityRespSupParser;
	UserActivityRespSubParser mUserActivityRespSubParser;
	public static int sumSteps;
	public static int sumMiles;
	public static int sumCalories;
	public static int sumWalkTime;
	String Challenges;
	/**
	 * Used by setFragment callers and by system recreation; navText stays null here.
	 */
	public FragmentChallenge() {

	}

	public FragmentChallenge(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is attached by the fragment machinery
		// after onCreateView returns.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_challenge, null);
		// Cached so preference reads in background service calls have an Activity to use.
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	/**
	 * Computed once at construction, zero-padded as yyyy-MM-dd. The pickers later write unpadded
	 * values, so month 3 shows as "-03-" here but as "-3-" after a pick.
	 */
	String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private void loadID(View rootView) {
		// The activity's frame container; setFragment replaces its content by this view's id.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		// Keeps the screen on while this fragment is shown; onDestroyView clears the flag.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		etChallengeName = (EditText) rootView.findViewById(R.id.et_chlname);
		listView = (ListView) rootView.findViewById(R.id.lst_grp);
		listGroups = (ListView) rootView.findViewById(R.id.lst_grps);
		etStartDate = (EditText) rootView.findViewById(R.id.et_startdate);
		etStartDate.setText(timeStamp);
		inputSearch = (Button) rootView.findViewById(R.id.inputSearch);
		etEndDate = (EditText) rootView.findViewById(R.id.et_enddate);
		etEndDate.setText(timeStamp);
		cbSteps = (CheckBox) rootView.findViewById(R.id.cb_steps);
		cbSteps.setOnClickListener(this);

		cbMiles = (CheckBox) rootView.findViewById(R.id.cb_miles);
		cbMiles.setOnClickListener(this);

		cbCalories = (CheckBox) rootView.findViewById(R.id.cb_calories);
		cbCalories.setOnClickListener(this);

		cbWalkTime = (CheckBox) rootView.findViewById(R.id.cb_times);
		cbWalkTime.setOnClickListener(this);

		cbAll = (CheckBox) rootView.findViewById(R.id.cb_all);
		cbAll.setOnClickListener(this);

		etWalktime = (EditText) rootView.findViewById(R.id.et_walktime);
		etMiles = (EditText) rootView.findViewById(R.id.et_miles);
		etSteps = (EditText) rootView.findViewById(R.id.et_steps);

		etCalories = (EditText) rootView.findViewById(R.id.et_calories);

		etStartTime = (EditText) rootView.findViewById(R.id.et_starttime);
		etEndTime = (EditText) rootView.findViewById(R.id.et_endtime);
		ViewGroups = rootView.findViewById(R.id.view_grp);
		ViewUsers = rootView.findViewById(R.id.view_users);
		llDateText = (LinearLayout)rootView.findViewById(R.id.ll_datetext);

		// Not focusable, so a tap fires the click listener that opens a picker instead of raising
		// the keyboard.
		etStartDate.setFocusable(false);
		etEndDate.setFocusable(false);
		etStartTime.setFocusable(false);
		etEndTime.setFocusable(false);
		
		// Each target is read from preferences and shows "0" when nothing is stored.
		String value = CommonMethods.getPrefsData(getActivity(),
				"MILES", "0");
		etCalories.setText(CommonMethods.getPrefsData(getActivity(),
				"CALORIES", "0"));
		etMiles.setText(value);
		etSteps.setText(CommonMethods.getPrefsData(getActivity(),
				"STEPS", "0"));
		etWalktime.setText(CommonMethods.getPrefsData(getActivity(),
				"TIME", "0"));
		
		// for Search Box
		search_view = (SearchView) rootView.findViewById(R.id.search);
		rbTimes = (RadioButton) rootView.findViewById(R.id.rb_time);
		rbMiles = (RadioButton) rootView.findViewById(R.id.rb_miles);
		// The two radio buttons are kept exclusive by hand: choosing one unchecks the other and
		// zeroes the other field. CallChallengeService therefore sends "0" for the metric not in
		// use.
		rbTimes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				rbMiles.setChecked(false);
				etWalktime.requestFocus();
				etMiles.setText("0");
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etWalktime, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		rbMiles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rbTimes.setChecked(false);
				etMiles.requestFocus();
				etWalktime.setText("0");
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etMiles, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		// Filters the group list adapter as the query text changes.
		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				// don't care about this one
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// pass filter text to adapter and filter on change
				mGroupAdapter.getFilter().filter(s);
				return false;

			}
		};

		// Filters the users adapter. Each query change also makes the user list and both action
		// buttons visible, since GroupListAsync leaves the list hidden.
		SearchView.OnQueryTextListener usersQueryListener = new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				mUsersListAdpater.getFilter().filter(newText);
				listView.setVisibility(View.VISIBLE);
				btnShareChallenge.setVisibility(View.VISIBLE);
				btnAddChallenge.setVisibility(View.VISIBLE);
				return false;
			}

		};

		
		// A SearchView holds a single query listener, so the next call replaces this one and
		// typing filters users only.
		search_view.setOnQueryTextListener(textChangeListener);
		search_view.setOnQueryTextListener(usersQueryListener);
		
		// Focus in touch mode is granted only on a click, so the miles field can then take
		// keyboard input.
		etMiles.setOnClickListener(new View.OnClickListener() {    
			@Override
			public void onClick(View v) {                                        
				etMiles.setFocusableInTouchMode(true);
				etMiles.requestFocus();
			}
		});


		// Changing the search view text color

		int id = search_view.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		textView = (TextView) search_view.findViewById(id);
		textView.setTextColor(Color.WHITE);

		tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
		tvUsers = (TextView) rootView.findViewById(R.id.tv_users);

		// Starts the create-group flow from the currently checked users.
		btnAddChallenge = (Button) rootView.findViewById(R.id.add_group);
		btnAddChallenge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showResultDialog(v);
			}
		});
		// execute() returns at once, and onPostExecute runs later on the main thread after this
		// handler finishes. The list is therefore replaced before the fetched groups are appended,
		// so repeated taps do not duplicate entries.
		tvGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = "group";
				btnShareChallenge.setVisibility(View.GONE);
				btnGrpChallenge.setVisibility(View.VISIBLE);
				ViewGroups.setVisibility(View.VISIBLE);
				ViewUsers.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				listGroups.setVisibility(View.VISIBLE);
				btnAddChallenge.setVisibility(View.GONE);
				search_view.setVisibility(View.GONE);
				mGroupAsync = new GroupAsync();
				mGroupAsync.execute();
				mArrayGroupSubPojo = new ArrayList<GroupSubPojo>();
			}
		});

		// Stores a "fragment_list" preference flag, then loads all users. The same ordering as the
		// group tab ensures the new empty list receives the results.
		tvUsers.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				CommonMethods.setPrefsData(context, "fragment_list", "fragment_in");
				selection = "user";
				btnGrpChallenge.setVisibility(View.GONE);
				listGroups.setVisibility(View.GONE);
				search_view.setVisibility(View.VISIBLE);
				ViewGroups.setVisibility(View.GONE);
				ViewUsers.setVisibility(View.VISIBLE);
				mGroupListAsync = new GroupListAsync();
				mGroupListAsync.execute();
				mArrayUsersSubPojo = new ArrayList<UsersSubPojo>();
			}
		});
		etStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker always opens at today, not at the date already in the field.
				final Calendar mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						getActivity(), new OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar c = Calendar.getInstance();
								c.set(selectedyear, selectedmonth, selectedday);
								SimpleDateFormat format = new SimpleDateFormat(
										"dd MMMM yyyy");
								// The picker's month is zero-based, hence the +1. Month 2 and day
								// 7 give "…-3-7", with no zero padding.
								etStartDate.setText(selectedyear + "-"
										+ (selectedmonth + 1) + "-"
										+ selectedday);
								StartDate = etStartDate.getText().toString();

							}
						}, mYear, mMonth, mDay);

				mDatePicker.getDatePicker().setCalendarViewShown(false);
				mDatePicker.setTitle("Select Start date");
				mDatePicker.show();
			}
		});

		etEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// As with the start date, the picker opens at today, and the chosen value is
				// written unpadded with the month index plus one.
				final Calendar mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						getActivity(), new OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar c = Calendar.getInstance();
								c.set(mYear, mMonth, mDay);
								SimpleDateFormat format = new SimpleDateFormat(
										"dd MMMM yyyy");

								etEndDate.setText(selectedyear + "-"
										+ (selectedmonth + 1) + "-"
										+ selectedday);
								EndDate = etEndDate.getText().toString();
							}
						}, mYear, mMonth, mDay);

				mDatePicker.getDatePicker().setCalendarViewShown(false);
				mDatePicker.setTitle("Select End date");
				mDatePicker.show();

			}
		});

		etStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				// Converts the 24-hour pick into 12-hour text. hourOfDay 0 gives "12 AM", 12 gives
				// "12 PM", 15 gives "3 PM" and 9 gives "9 AM". The minute is not padded, so 9 and
				// 5 give "9:5 AM".
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
						new OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {

								// Writes the public hour field, which the end time picker also
								// writes.
								hour = hourOfDay;

								if (hour == 0) {

									hour += 12;

									format = "AM";
								}

								else if (hour == 12) {

									format = "PM";

								}

								else if (hour > 12) {

									hour -= 12;

									format = "PM";

								} else {

									format = "AM";
								}

								etStartTime.setText(hour + ":" + minute + " "
										+ format);

							}
						}, mHour, mMinute, false);

				tpd.show();
			}
		});

		etEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				// Same 12-hour conversion as the start time, sharing the hour and format fields.
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
						new OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {

								hour = hourOfDay;

								if (hour == 0) {

									hour += 12;

									format = "AM";
								}

								else if (hour == 12) {

									format = "PM";

								}

								else if (hour > 12) {

									hour -= 12;

									format = "PM";

								} else {

									format = "AM";
								}

								etEndTime.setText(hour + ":" + minute + " "
										+ format);

							}
						}, mHour, mMinute, false);

				tpd.show();
			}
		});

		btnScreen = (TextView) rootView.findViewById(R.id.screen_challenge);
		btnScreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// CLEAR_TOP removes any activities above an existing ShowMainList in the task, so
				// that list comes back on top.
				Intent sc = new Intent(getActivity(), ShowMainList.class);
				sc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(sc);

			}
		});

		btnShareChallenge = (Button) rootView
				.findViewById(R.id.share_challenge);
		btnShareChallenge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For users, the checked names are collected first so the confirmation dialog can
				// list them. The post itself starts only from that dialog's Yes button.
				if (isValidate()){
					showResultName(v);
					showCreateUserDialog();
				}
			}
		});

		btnGrpChallenge = (Button) rootView
				.findViewById(R.id.share_group_challenge);
		btnGrpChallenge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a group, the challenge is posted straight away. The group id comes from
				// preferences in CallChallengeService.
				if (isValidate()) {
					mAsyncTaskRunner = new AsyncTaskRunner();
					mAsyncTaskRunner.execute();
				}
			}
		});

		spnGroupList = (Spinner) rootView.findViewById(R.id.spn_grp);
		spnValue = (Spinner) rootView.findViewById(R.id.spn_ChlTime);
		ArrayAdapter<String> adptr = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, ChallengeValues);
		adptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnValue.setAdapter(adptr);

		// Android calls onItemSelected for the initial selection once the adapter is set, so
		// challengeType becomes "1" and the date fields hide before the user picks anything. Until
		// then challengeType is null.
		spnValue.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String Value = ChallengeValues[position];
				if(Value.equals("Day")){
					challengeType = "1";
					etStartDate.setVisibility(View.GONE);
					etEndDate.setVisibility(View.GONE);
					llDateText.setVisibility(View.GONE);
				}else if(Value.equals("Week")){
					challengeType = "2";
					etStartDate.setVisibility(View.GONE);
					etEndDate.setVisibility(View.GONE);
					llDateText.setVisibility(View.GONE);
				}else if(Value.equals("Range")){
					challengeType = "3";
					etStartDate.setVisibility(View.VISIBLE);
					etEndDate.setVisibility(View.VISIBLE);
					llDateText.setVisibility(View.VISIBLE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		

		// Loads groups on first display. Both lists are assigned before onPostExecute can run, so
		// results land in the new lists.
		mGroupAsync = new GroupAsync();
		mGroupAsync.execute();
		mArrayUsersSubPojo = new ArrayList<UsersSubPojo>();
		mArrayGroupSubPojo = new ArrayList<GroupSubPojo>();

	}

	/**
	 * Dialog asking for a group name and description; on valid input it runs CrateGroupListAsync
	 * with the ids already in CheckBoxlistGroupUserId.
	 */
	protected void showCreateGroupDialog() {

		dialog = new Dialog(getActivity(), R.style.GraphDialog);
		dialog.setContentView(R.layout.creategroup);
		Button btnCreate = (Button) dialog.findViewById(R.id.btn_create);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		final EditText etName = (EditText) dialog.findViewById(R.id.et_grpname);
		final EditText etDesc = (EditText) dialog
				.findViewById(R.id.et_description);
		btnCreate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (validate()) {
					// Stored in fields because CallCreateGrpService reads them on the background
					// thread.
					name = etName.getText().toString().trim();
					description = etDesc.getText().toString().trim();
					mCrateGroupListAsync = new CrateGroupListAsync();
					mCrateGroupListAsync.execute();
				}

			}

			// Lengths are checked before trimming, so a name made only of spaces passes and is
			// sent as an empty string.
			private boolean validate() {
				boolean flag = false;
				if (etName.getText().toString().length() == 0) {
					Toast.makeText(getActivity(),
							"Please enter group name !", Toast.LENGTH_SHORT)
							.show();
				} else if (etDesc.getText().toString().length() == 0) {
					Toast.makeText(getActivity(), "Please enter description !",
							Toast.LENGTH_SHORT).show();
				} else {
					flag = true;
				}

				return flag;
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}

	/**
	 * Confirmation dialog for a user challenge. It lists the names gathered by showResultName and
	 * shows the count held in UsersListAdpater.NumberOfUsers.
	 */
	protected void showCreateUserDialog() {

		
		dialogUsers = new Dialog(getActivity(), R.style.UserNumberDialog);
		dialogUsers.setContentView(R.layout.usernumberdialog);
		ImageView iv_drawer_icon =(ImageView) dialogUsers.findViewById(R.id.iv_drawer_icon);
		
		TextView tv_tittle = (TextView)dialogUsers.findViewById(R.id.tv_tittle);
		tv_tittle.setText("User details");
		
		iv_drawer_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Names are cleared on close, so reopening the dialog does not list them twice.
				CheckBoxlistName.clear();
				dialogUsers.cancel();
				
			}
		});
		Button btnYes = (Button) dialogUsers.findViewById(R.id.btn_yes);
		Button btnNo = (Button) dialogUsers.findViewById(R.id.btn_no);
		TextView count = (TextView) dialogUsers.findViewById(R.id.tv_count);
		ListView UsersList = (ListView) dialogUsers
				.findViewById(R.id.usersChallList);

		// The adapter gets a snapshot array, so names added after this point are not shown.
		String[] arr = (String[]) CheckBoxlistName.toArray(new String[CheckBoxlistName
				.size()]);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, arr);
		UsersList.setAdapter(adapter);

		count.setText(UsersListAdpater.NumberOfUsers);
		
		
		
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUsers.cancel();
			}
		});
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// showResult gathers the checked ids and posts the challenge if at least one is
				// checked.
				showResult(v);
			}
		});

		dialogUsers.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					android.view.KeyEvent event) {
				// Back clears the names and closes the dialog. Returning true for every key
				// consumes all key events while the dialog is open.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					CheckBoxlistName.clear();
					dialogUsers.cancel();
				}
				return true;
			}
		});
		dialogUsers.show();
	}

	// Get Group List
	private class GroupAsync extends AsyncTask<String, String, String> {

		/**
		 * Never assigned, so the task result is null; onPostExecute reads mGetAllGroupsParser
		 * instead.
		 */
		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallGroupService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// mDialog is null when onPreExecute failed to show it. The task reference is cleared
			// only when the dialog existed.
			if (mDialog != null) {
				mDialog.dismiss();
				listGroups.setVisibility(View.VISIBLE);
				mGroupAsync = null;
			}

			// sucess response group list dispalay in arraylist

			if (mGetAllGroupsParser != null) {
				if (mGetAllGroupsParser.Response != null) {
					for (int i = 0; i < mGetAllGroupsParser.List.size(); i++) {
						// Null id, name or description becomes "", so the adapter never sees null
						// fields.
						mGroupSubPojo = new GroupSubPojo();
						if (mGetAllGroupsParser.List.get(i).Id != null) {
							mGroupSubPojo
									.setId(mGetAllGroupsParser.List.get(i).Id);
						} else {
							mGroupSubPojo.setId("");
						}
						if (mGetAllGroupsParser.List.get(i).Name != null) {
							mGroupSubPojo
									.setName(mGetAllGroupsParser.List.get(i).Name);

						} else {
							mGroupSubPojo.setName("");
						}
						if (mGetAllGroupsParser.List.get(i).Description != null) {
							mGroupSubPojo
									.setDescription(mGetAllGroupsParser.List
											.get(i).Description);
						} else {
							mGroupSubPojo.setDescription("");
						}
						mArrayGroupSubPojo.add(mGroupSubPojo);

					}

				}
			}
			// A new adapter is built on each fetch rather than updating the old one, so the group
			// search filter must work on this instance.
			mGroupAdapter = new GroupAdapter(getActivity(), mArrayGroupSubPojo);
			listGroups.setAdapter(mGroupAdapter);
			mGroupAdapter.notifyDataSetChanged();

		}

		@Override
		protected void onPreExecute() {
			try {

				// A non-cancelable progress dialog blocks input until onPostExecute dismisses it.
				// Any exception while showing it is printed and leaves mDialog as it was.
				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posts the challenge via CallChallengeService and handles the server reply on the main
	 * thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallChallengeService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mAsyncTaskRunner = null;
			}

			if (mAddChallengeResParser != null) {
				// Only the exact text "Success" counts as success; any other response text is
				// shown in a toast instead.
				if (mAddChallengeResParser.Response.equals("Success")) {

					Toast.makeText(getActivity(),
							mAddChallengeResParser.Response, Toast.LENGTH_LONG)
							.show();
					if (selection.equals("user")) {

						// The user confirmation dialog exists only on the user path, so it is
						// dismissed only when selection is "user".
						dialogUsers.dismiss();

					}
					// A fresh fragment replaces this one, which resets the form. The static
					// selection keeps its current value.
					FragmentChallenge fragment = new FragmentChallenge();
					setFragment(fragment);
					getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
					
					// The static selected-user count is reset so the next confirmation dialog
					// starts at "0".
					UsersListAdpater.NumberOfUsers = "0";
					Intent sc = new Intent(getActivity(), ShowMainList.class);
					sc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(sc);

				} else {
					Toast.makeText(getActivity(),
							mAddChallengeResParser.Response, Toast.LENGTH_LONG)
							.show();
				}

			}

		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class CrateGroupListAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallCreateGrpService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mAsyncTaskRunner = null;
			}

			// Any non-null Response counts as success. The dialog closes, the id list is cleared
			// so the next group starts empty, and the fragment is reloaded.
			if (mCreateGroupResParser != null) {
				if (mCreateGroupResParser.Response != null) {
					Toast.makeText(getActivity(), "Group successfully created",
							Toast.LENGTH_SHORT).show();
					dialog.cancel();
					CheckBoxlistGroupUserId.clear();
					FragmentChallenge fragment = new FragmentChallenge();
					setFragment(fragment);

				} else {
					Toast.makeText(getActivity(),
							mCreateGroupResParser.Response, Toast.LENGTH_SHORT)
							.show();

				}

			}

		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Get all Users List

	private class GroupListAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallGroupUserService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				// The user list stays hidden after loading; a query change in the search view
				// makes it visible.
				listView.setVisibility(View.GONE);
				mGroupListAsync = null;
			}

			if (mUsersListResSupParser != null) {
				if (mUsersListResSupParser.Response != null) {
					for (int i = 0; i < mUsersListResSupParser.List.size(); i++) {
						// Null id or user name becomes "" before the row reaches UsersListAdpater.
						mUsersSubPojo = new UsersSubPojo();
						if (mUsersListResSupParser.List.get(i).Id != null) {
							mUsersSubPojo
									.setId(mUsersListResSupParser.List.get(i).Id);
						} else {
							mUsersSubPojo.setId("");
						}
						if (mUsersListResSupParser.List.get(i).UserName != null) {
							mUsersSubPojo
									.setUserName(mUsersListResSupParser.List
											.get(i).UserName);

						} else {
							mUsersSubPojo.setUserName("");
						}
						mArrayUsersSubPojo.add(mUsersSubPojo);

					}

				}
			}
			mUsersListAdpater = new UsersListAdpater(getActivity(),
					mArrayUsersSubPojo);

			listView.setAdapter(mUsersListAdpater);
			mUsersListAdpater.notifyDataSetChanged();

		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Adding Challenge
	public void CallChallengeService() {

		gson = new Gson();

		try {

			mAddChallengeReqParser = new AddChallengeReqParser();
			// Defaults to "0" when no user id is stored.
			userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
			mAddChallengeReqParser.UserId = userId;
			mAddChallengeReqParser.Name = etChallengeName.getText().toString()
					.trim();
			mAddChallengeReqParser.Steps = "0";
			mAddChallengeReqParser.Calorie = "0";
			mAddChallengeReqParser.Miles = etMiles.getText().toString().trim();
			mAddChallengeReqParser.WalkTime = etWalktime.getText().toString().trim();

			mAddChallengeReqParser.Notes = "demo";
			
			mAddChallengeReqParser.StartDate = etStartDate.getText().toString().trim();
			mAddChallengeReqParser.StartTime = etStartTime.getText().toString().trim();
			mAddChallengeReqParser.EndDate = etEndDate.getText().toString().trim();
			mAddChallengeReqParser.EndTime = etEndTime.getText().toString().trim();

			mAddChallengeReqParser.ChallengeType = challengeType;
			// First and last name are joined with no separator.
			mAddChallengeReqParser.username = CommonMethods.getPrefsData(context, "FirstName", "")
					+ CommonMethods.getPrefsData(context, "LastName", "");

			// Every collected id must be numeric. A NumberFormatException falls into the catch
			// below, so no request is sent.
			if (selection.equals("user")) {
				mAddChallengeReqParser.AssignUserId = new int[CheckBoxlist
						.size()];

				for (int c = 0; c < CheckBoxlist.size(); c++) {
					String struser = (String) CheckBoxlist.get(c);
					mAddChallengeReqParser.AssignUserId[c] = Integer
							.parseInt(struser);
				}

			} else {
				// Group id and name come from preferences and default to "0" when nothing is
				// stored.
				mAddChallengeReqParser.GroupId = CommonMethods.getPrefsData(
						getActivity(), "select_radio_box_id", "0");
				mAddChallengeReqParser.GroupName = CommonMethods.getPrefsData(
						getActivity(), "select_radio_box_name", "0");
			}

			final JsonServiceCall serviceCall = new JsonServiceCall(
					getActivity(), Cons.BASE_URL + "challenge/addchallenge",
					new StringEntity(gson.toJson(mAddChallengeReqParser),
							HTTP.UTF_8));

			final String resp = serviceCall.getServiceResponse();

			// Gson returns null for a null response string, leaving no result for onPostExecute to
			// act on.
			mAddChallengeResParser = gson.fromJson(resp,
					AddChallengeResParser.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends the id and name of every checked row from UsersListAdpater.getBox() to the lists. It
	 * posts only when at least one id is present.
	 */
	public void showResult(View v) {

		for (UsersSubPojo p : UsersListAdpater.getBox()) {
			if (p.box) {

				CheckBoxlist.add(p.Id);
				CheckBoxlistName.add(p.UserName);

			}
		}

		if (CheckBoxlist.size() == 0) {
			Toast.makeText(getActivity(),
					"Please select atleast one user for challenge",
					Toast.LENGTH_SHORT).show();
		} else {
			mAsyncTaskRunner = new AsyncTaskRunner();
			mAsyncTaskRunner.execute();
		}
	}

	/**
	 * totalName starts null. String concatenation turns it into text, so the first checked name
	 * "x" gives "nullx"; only whether it is null is ever read.
	 */
	String totalUsers;
	String totalName;
	String totalAmount;

	/**
	 * Adds the checked names for the confirmation dialog. The toast fires only while totalName is
	 * still null, that is, when no name has been added so far.
	 */
	public void showResultName(View v) {

		for (UsersSubPojo p : UsersListAdpater.getBox()) {
			if (p.box) {
				CheckBoxlistName.add(p.UserName);
				totalName = totalName + p.UserName;

			}
		}
		if (totalName == null) {
			Toast.makeText(getActivity(), "No User", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Collects checked user ids for a new group; totalAmount ends holding the last checked id. An
	 * empty list shows a toast instead of the dialog.
	 */
	public void showResultDialog(View v) {

		for (UsersSubPojo p : UsersListAdpater.getBox()) {
			if (p.box) {
				CheckBoxlistGroupUserId.add(p.Id);
				totalAmount = p.Id;

			}
		}

		if (CheckBoxlistGroupUserId.size() == 0) {
			Toast.makeText(getActivity(),
					"Please select atleast one user for create group",
					Toast.LENGTH_SHORT).show();
		} else {
			showCreateGroupDialog();
		}
	}

	/**
	 * Background fetch of the groups for the stored user id; the parsed result is stored for
	 * GroupAsync.onPostExecute.
	 */
	public void CallGroupService() {

		gson = new Gson();

		try {
			userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
			final ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			final String responce = mServiceCall.GetAllGroups(userId);
			Log.e(TAG, "Responce in Class : " + responce);
			if (responce != null) {
				mGetAllGroupsParser = gson.fromJson(responce,
						GetAllGroupsParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the create-group request from the name, description and collected ids, then posts it
	 * as UTF-8 JSON. Parse or network errors are printed and leave mCreateGroupResParser as it
	 * was.
	 */
	public void CallCreateGrpService() {

		gson = new Gson();

		try {
			mCreateGroupReqParser = new CreateGroupReqParser();
			userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
			mCreateGroupReqParser.Name = name;
			mCreateGroupReqParser.Description = description;
			mCreateGroupReqParser.GroupCreatedBy = userId;

			mCreateGroupReqParser.AssignUserId = new int[CheckBoxlistGroupUserId.size()];

			for (int c = 0; c < CheckBoxlistGroupUserId.size(); c++) {
				String struser = (String) CheckBoxlistGroupUserId.get(c);
				mCreateGroupReqParser.AssignUserId[c] = Integer
						.parseInt(struser);
			}

			final JsonServiceCall serviceCall = new JsonServiceCall(
					getActivity(),
					Cons.BASE_URL + "common/creategroup",
					new StringEntity(gson.toJson(mCreateGroupReqParser),
							HTTP.UTF_8));

			final String resp = serviceCall.getServiceResponse();

			mCreateGroupResParser = gson.fromJson(resp,
					CreateGroupResParser.class);
			System.out.println("Response==" + mAddChallengeResParser);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Background fetch of the full user list, sent without a user id; the parse is stored for
	 * GroupListAsync.
	 */
	public void CallGroupUserService() {

		gson = new Gson();

		try {
			final ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			final String responce = mServiceCall.UsersList();
			Log.e(TAG, "Responce in Class : " + responce);
			if (responce != null) {
				mUsersListResSupParser = gson.fromJson(responce,
						UsersListResSupParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Checks the fields in order: start date, end date, start time, end time, then name. Only the
	 * first empty one gets a toast. Dates start filled with timeStamp, so they pass even when
	 * hidden for Day or Week.
	 */
	private boolean isValidate() {
		boolean flag = false;

		if (etStartDate.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Start Date",
					Toast.LENGTH_LONG).show();
		} else if (etEndDate.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter End Date",
					Toast.LENGTH_LONG).show();
		} else if (etStartTime.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Start Time",
					Toast.LENGTH_LONG).show();
		} else if (etEndTime.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter End Time",
					Toast.LENGTH_LONG).show();
		} else if (etChallengeName.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Challenge Name",
					Toast.LENGTH_LONG).show();
		} else {

			flag = true;
		}
		return flag;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}

	protected void setFragment(Fragment fragment) {
		// Replaces the content of the frame container with the given fragment
		ftTransaction = getFragmentManager().beginTransaction();
		// Uses the fragment manager holding this fragment. commit() is asynchronous, so the swap
		// takes effect after the current callback returns.
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();

	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
