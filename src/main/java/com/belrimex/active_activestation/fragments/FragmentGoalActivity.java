/*
 * Lets the user create one goal and posts it to a web service. Tapping one of four metric icons
 * (steps, calories, miles, walk time) shows only that metric's input, and the spinner stores the
 * chosen period in shared preferences under "TagValueone". The set-goal button checks the name,
 * then starts an AsyncTask. On a worker thread, CallAddGoal builds the request from the fields and
 * that stored period, posts it as JSON and parses the reply into addGoalResp, which onPostExecute
 * reads to report the outcome. The screen is kept on from view creation until onDestroyView.
 */
package com.belrimex.active_activestation.fragments;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.AddGoalReqParser;
import com.belrimex.active_activestation.parser.AddGoalResParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;

public class FragmentGoalActivity extends Fragment implements OnClickListener, OnItemSelectedListener {

	private View rootView;

	private ImageView iv_drawer_icon, ivStartDate, ivEndDate, ivSteps,
			ivCalories, ivMiles, ivTimes, ivStepsLite, ivCaloriesLite,
			ivMilesLite, ivTimesLite;
	private TextView tv_tittle, tvLbl, tvSeeGoals;
	/**
	 * Stays 10 unless the two-argument constructor supplies a value.
	 */
	int position = 10;
	private Activity context;
	private String navText;
	private EditText etSteps, etMiles, etCalories, etTimes, etGoalName;
	private LinearLayout llStartDate, llEndDate;
	private Button btnSetGoal;
	private FragmentTransaction ftTransaction;
	Fragment fragment;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	String GoalOptions[] = { "Daily", "Weekly", "Monthly" };
	/**
	 * Formatted once when the fragment object is built, so every goal sent from this instance uses
	 * that day's date, even if it is sent after midnight.
	 */
	String TagDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private FrameLayout mContainer;
	/**
	 * Written on the worker thread by CallAddGoal and read on the UI thread by onPostExecute; null
	 * means the call or the parse failed.
	 */
	private AddGoalResParser addGoalResp;
	private AsyncTaskRunner mAsyncTaskRunner;
	private Gson gson;
	private String userId;

	public FragmentGoalActivity() {

	}

	@SuppressLint("ValidFragment")
	public FragmentGoalActivity(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentGoalActivity(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** Inflates the goal layout and sets up its views **/
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated with no parent, so the root's layout attributes are not resolved
		// against the container; the fragment manager attaches the returned view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_set_goal, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	/**
	 * Finds the views of the given root view and wires up their listeners
	 **/
	private void loadID(View rootView) {

		// Looked up on the host activity, not on rootView, because setFragment needs the id of the
		// activity's frame to swap this screen out.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		// Paired with the clearFlags call in onDestroyView.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
		// Read once per view creation, falling back to "0" when no user id is stored; CallAddGoal
		// sends it as UserId.
		userId = CommonMethods.getPrefsData(getActivity(),"UserId","0");
		
		iv_drawer_icon = (ImageView) rootView.findViewById(R.id.iv_drawer_icon);
		tv_tittle = (TextView) rootView.findViewById(R.id.tv_tittle);

		ivSteps = (ImageView) rootView.findViewById(R.id.iv_steps);
		ivCalories = (ImageView) rootView.findViewById(R.id.iv_calories);
		ivMiles = (ImageView) rootView.findViewById(R.id.iv_miles);
		ivTimes = (ImageView) rootView.findViewById(R.id.iv_time);

		ivStepsLite = (ImageView) rootView.findViewById(R.id.iv_stepslite);
		ivCaloriesLite = (ImageView) rootView
				.findViewById(R.id.iv_calorieslite);
		ivMilesLite = (ImageView) rootView.findViewById(R.id.iv_mileslite);
		ivTimesLite = (ImageView) rootView.findViewById(R.id.iv_timelite);

		etSteps = (EditText) rootView.findViewById(R.id.et_goalsteps);
		etMiles = (EditText) rootView.findViewById(R.id.et_goalmiles);
		etCalories = (EditText) rootView.findViewById(R.id.et_goalcalories);
		etTimes = (EditText) rootView.findViewById(R.id.et_goaltime);

		btnSetGoal = (Button) rootView.findViewById(R.id.btn_setgoal);
		etGoalName = (EditText) rootView.findViewById(R.id.et_goalname);

		tvLbl = (TextView) rootView.findViewById(R.id.tv_lbl);

		Spinner spin = (Spinner) rootView.findViewById(R.id.spn_goal);
		spin.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				
				// Position indexes GoalOptions, so its order fixes the codes: Daily gives "1",
				// Weekly "2", Monthly "3". Android also fires this for the initial selection, so
				// "1" is stored as soon as the spinner lays out.
				String Value = GoalOptions[position];
				if (Value.equals("Daily"))
				{
					CommonMethods.setPrefsData(getActivity(),"TagValueone","1");
					
				}
				else if (Value.equals("Weekly"))
				{
					CommonMethods.setPrefsData(getActivity(),"TagValueone","2");
					
				}else if (Value.equals("Monthly"))
				{
					CommonMethods.setPrefsData(getActivity(),"TagValueone","3");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});

		// The same GoalOptions array supplies the labels, so reordering it changes both what is
		// shown and which code each row stores.
		ArrayAdapter adptr = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, GoalOptions);
		adptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adptr);
		tvSeeGoals = (TextView)rootView.findViewById(R.id.screen_goals);
		tvSeeGoals.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new list fragment is built on every tap and replaces this one in the
				// activity's frame.
				fragment = new FragmentGoalList();
				setFragment(fragment);
				getActivity().overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
				
			}
		});

		// Each of the four icon handlers shows one input, swaps the tapped icon for its lite
		// version and sets the other three icons back to normal, so one metric is highlighted at a
		// time. Hidden inputs are only hidden, and all four are still sent.
		ivSteps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				etSteps.setVisibility(View.VISIBLE);
				etCalories.setVisibility(View.GONE);
				etMiles.setVisibility(View.GONE);
				etTimes.setVisibility(View.GONE);
				
				ivSteps.setVisibility(View.GONE);
				ivStepsLite.setVisibility(View.VISIBLE);
				ivMiles.setVisibility(View.VISIBLE);
				ivMilesLite.setVisibility(View.GONE);
				ivCalories.setVisibility(View.VISIBLE);
				ivCaloriesLite.setVisibility(View.GONE);
				ivTimes.setVisibility(View.VISIBLE);
				ivTimesLite.setVisibility(View.GONE);
				
				tvLbl.setVisibility(View.VISIBLE);
				// Unlike the other three handlers, this one clears no field, so earlier values in
				// the hidden inputs are kept.
				tvLbl.setText("Set Steps");

			}
		});

		ivCalories.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				etSteps.setVisibility(View.GONE);
				etCalories.setVisibility(View.VISIBLE);
				etMiles.setVisibility(View.GONE);
				etTimes.setVisibility(View.GONE);
				
				ivSteps.setVisibility(View.VISIBLE);
				ivStepsLite.setVisibility(View.GONE);
				ivMiles.setVisibility(View.VISIBLE);
				ivMilesLite.setVisibility(View.GONE);
				ivCalories.setVisibility(View.GONE);
				ivCaloriesLite.setVisibility(View.VISIBLE);
				ivTimes.setVisibility(View.VISIBLE);
				ivTimesLite.setVisibility(View.GONE);
				
				tvLbl.setVisibility(View.VISIBLE);
				tvLbl.setText("Set Calories");
				// The hidden walk-time and miles inputs are sent as "0"; the steps input keeps its
				// text. For example, steps 500 then a tap here still sends Steps "500".
				etTimes.setText("0");
				etMiles.setText("0");

			}
		});

		ivMiles.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				etSteps.setVisibility(View.GONE);
				etCalories.setVisibility(View.GONE);
				etMiles.setVisibility(View.VISIBLE);
				etTimes.setVisibility(View.GONE);
				
				ivSteps.setVisibility(View.VISIBLE);
				ivStepsLite.setVisibility(View.GONE);
				ivMiles.setVisibility(View.GONE);
				ivMilesLite.setVisibility(View.VISIBLE);
				ivCalories.setVisibility(View.VISIBLE);
				ivCaloriesLite.setVisibility(View.GONE);
				ivTimes.setVisibility(View.VISIBLE);
				ivTimesLite.setVisibility(View.GONE);
				
				tvLbl.setVisibility(View.VISIBLE);
				tvLbl.setText("Set Miles");
				
				// Only walk time and calories are reset, so any text already in steps is still
				// sent.
				etTimes.setText("0");
				etCalories.setText("0");
			}
		});

		ivTimes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				etSteps.setVisibility(View.GONE);
				etCalories.setVisibility(View.GONE);
				etMiles.setVisibility(View.GONE);
				etTimes.setVisibility(View.VISIBLE);
				
				ivSteps.setVisibility(View.VISIBLE);
				ivStepsLite.setVisibility(View.GONE);
				ivMiles.setVisibility(View.VISIBLE);
				ivMilesLite.setVisibility(View.GONE);
				ivCalories.setVisibility(View.VISIBLE);
				ivCaloriesLite.setVisibility(View.GONE);
				ivTimes.setVisibility(View.GONE);
				ivTimesLite.setVisibility(View.VISIBLE);
				
				tvLbl.setVisibility(View.VISIBLE);
				tvLbl.setText("Set WalkTime (Minutes)");
				
				// Miles and calories are reset; steps keeps its text.
				etMiles.setText("0");
				etCalories.setText("0");

			}
		});
		
		btnSetGoal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(isValidate()){
					// A fresh task is created on each valid tap because an AsyncTask instance can
					// only be executed once.
					mAsyncTaskRunner = new AsyncTaskRunner();
					mAsyncTaskRunner.execute();
				}

			}
		});
	}

	public void  onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Toast.makeText(getActivity(),
				GoalOptions[position], Toast.LENGTH_LONG).show();
	}



	public void  onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	protected void setFragment(Fragment fragment) {
		// The transaction is committed without addToBackStack, so Back does not return to this
		// screen.
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@Override
	public void onClick(View v) {

	}
	
	private boolean isValidate(){
		// Only the goal name is checked, and only for being empty: a single space passes. Metric
		// fields are sent as typed, including empty text.
		boolean valid = false;
		if(etGoalName.getText().toString().length()==0){
			Toast.makeText(getActivity(),"Please enter goal name",Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		
		return valid;
	}

	/**
	 * The task's String parameters and return value carry nothing; the outcome travels through the
	 * outer addGoalResp field.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			// If building the dialog fails, dialog stays null, and onPostExecute then neither
			// cancels it nor clears mAsyncTaskRunner.
			try {
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("please wait");
				dialog.setTitle("");
				dialog.show();
				// Not cancelable, so Back cannot dismiss the dialog while the request runs.
				dialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on the worker thread and fills addGoalResp as a side effect.
			CallAddGoal();

			return resp;

		}

		@Override
		protected void onPostExecute(String result) {

			if (dialog != null) {
				dialog.cancel();
				mAsyncTaskRunner = null;

			}

			// There are three outcomes: no parsed reply shows "Not Success", a Response of
			// "Success" shows it and resets the form, and any other Response text is shown as it
			// came.
			if (addGoalResp != null) {
				if  (addGoalResp.Response.equals("Success")){
					Toast.makeText(getActivity(), addGoalResp.Response, Toast.LENGTH_SHORT).show();
					
					// Miles, walk time and calories go back to "0" and the name is emptied; the
					// steps input is left as it was.
					etMiles.setText("0");
					etTimes.setText("0");
					etCalories.setText("0");
					etGoalName.setText("");
					
				}else{
					Toast.makeText(getActivity(), addGoalResp.Response, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();
			}

		}
	}

	// Add Goal
	public void CallAddGoal() {
		gson = new Gson();
		// Reset first so a failed call cannot leave the previous goal's reply for onPostExecute to
		// show.
		addGoalResp = null;
		try {

			AddGoalReqParser addGoalReqParser = new AddGoalReqParser();
			addGoalReqParser.UserId = userId;
			addGoalReqParser.GoalName = etGoalName.getText().toString();
			// Start and end both use the same creation-day date.
			addGoalReqParser.StartDate = TagDate;
			addGoalReqParser.EndDate = TagDate;
			addGoalReqParser.Steps = etSteps.getText().toString();
			addGoalReqParser.Calorie = etCalories.getText().toString();
			addGoalReqParser.Miles = etMiles.getText().toString();
			addGoalReqParser.WalkTime = etTimes.getText().toString();
			// IsDaily is always "true"; the chosen period is carried only by GoalTimeType.
			addGoalReqParser.IsDaily = "true";
			// Carries the spinner's stored code, or "0" if nothing has been stored.
			addGoalReqParser.GoalTimeType = CommonMethods.getPrefsData(getActivity(), "TagValueone","0");
			addGoalReqParser.IsActive = "true";
			// The request body is the request object serialized by Gson as UTF-8 JSON, posted to
			// the base URL plus "goal/addgoal".
			JsonServiceCall serviceCall = new JsonServiceCall( getActivity(), Cons.BASE_URL + "goal/addgoal",new StringEntity(
					gson.toJson(addGoalReqParser), "UTF-8") );
			            String resp = serviceCall.getServiceResponse();
				// If the reply cannot be parsed, the exception jumps to the catch block and
				// addGoalResp stays null. A null parse result also throws in the println below,
				// which leaves it null too.
				addGoalResp = gson.fromJson(resp, AddGoalResParser.class);
				System.out.println("Response : " + addGoalResp.toString());
			
		} catch (Exception e) {
			// Every failure ends here with only a stack trace, and the user sees it as "Not
			// Success".
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
