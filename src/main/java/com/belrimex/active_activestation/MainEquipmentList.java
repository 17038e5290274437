/*
 * Shows live equipment readings that arrive as broadcasts, beside a goal target fetched from the
 * server. Creating the view starts two background lookups. One stores the equipment Id under
 * EQUIPMENT. The other fills the target and current labels and stores the goal kind ("compare")
 * and the day's totals (CALORIES, MILES, TIME). Between onResume and onPause, six receivers update
 * the labels, and the calories, miles and seconds receivers add live values to the stored totals
 * when "compare" matches. The first "disconnect" status while counter is 0 starts a task that
 * posts the session; a successful save increments counter, so later disconnects save nothing.
 */
package com.belrimex.active_activestation;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.activities.DemoListActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fragments.FragmentChallenge;
import com.belrimex.active_activestation.parser.EquipResParser;
import com.belrimex.active_activestation.parser.PieGraphResParser;
import com.belrimex.active_activestation.parser.UserActivityDemoReqPost;
import com.belrimex.active_activestation.parser.UserActivityDemoResPost;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;

import org.apache.http.entity.StringEntity;

public class MainEquipmentList extends Fragment {
	/**
	 * Created anew in each onResume and unregistered in onPause; each one listens for a single
	 * action and reads a single extra.
	 */
	private BroadcastReceiver mSpeedReceiver, mCaloriesReceiver, mMilesReceiver, mWalkTimeReceiver,
			mStatusReceiver, mSecondsReceiver;
	private TextView tvSpeed, steps, Kcalories, miles, walktime, tvCurrent,
			tvTarget, tvGoalType, tvGoalName;
	public static final String EXTRA_MESSAGE = "MESSAGE";
	private FrameLayout mContainer;
	private Activity context;
	private Button btnSC, btnSave;
	/** Transaction used to swap fragments */
	private FragmentTransaction ftTransaction;
	/** Fragment object for fragment transaction */
	private Fragment fragment;
	private View rootView;
	/**
	 * position stays 10 unless the two-argument constructor sets it; counter counts successful
	 * saves and, once non-zero, stops the status receiver from saving again.
	 */
	int position = 10, counter = 0, cnt = 0;
	/**
	 * Goal kind chosen by CompareAsync: "1" steps, "2" calories, "3" miles, "4" walk time; all but
	 * "1" are also written to the "compare" preference.
	 */
	private String navText, compareValue;
	Gson gson;
	UserActivityDemoReqPost mUserActivityDemoReqPost;
	UserActivityDemoResPost mUserActivityDemoResPost;
	EquipResParser mEquipResParser;
	PieGraphResParser mPieGraphResParser;
	private GetEquipAsync mGetEquipAsync;
	private CompareAsync mCompareAsync;
	private SaveTaskRunner mSaveTaskRunner;
	private String TAG = "MainEquipment";


	/**
	 * Stored TIME total plus the live whole minutes; shown in tvCurrent only while "compare" is
	 * "4".
	 */
	int RunningTime;

	public MainEquipmentList() {

	}

	/**
	 * Android recreates fragments through the no-argument constructor, so values passed to these
	 * constructors are not restored after recreation; the lint check for that is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public MainEquipmentList(String navText) {
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public MainEquipmentList(int position, String navText) {
		this.position = position;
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
		// Inflated without a parent, so the layout root's own layout parameters are not applied;
		// hence the InflateParams suppression.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_main_equipment_list, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	/**
	 * Binds the labels and buttons, keeps the screen on, and starts both server lookups, so every
	 * new view fetches the equipment and goal data again.
	 */
	private void loadID(View rootView) {
		// Looked up in the activity's layout, not rootView, because setFragment replaces the
		// content of this host container.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		// Keeps the display awake while readings stream in; onDestroyView clears the flag.
		getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		steps = (TextView) rootView.findViewById(R.id.steps);
		Kcalories = (TextView) rootView.findViewById(R.id.calories);
		miles = (TextView) rootView.findViewById(R.id.miles);
		walktime = (TextView) rootView.findViewById(R.id.walktime);
		tvSpeed = (TextView) rootView.findViewById(R.id.tvSpeed);
		tvCurrent = (TextView) rootView.findViewById(R.id.current);
		tvTarget = (TextView) rootView.findViewById(R.id.target);
		tvGoalType = (TextView) rootView.findViewById(R.id.goalType);
		tvGoalName = (TextView) rootView.findViewById(R.id.tv_goalnames);
		btnSC = (Button) rootView.findViewById(R.id.btnSC);
		btnSave = (Button) rootView.findViewById(R.id.btnSave);
		// An AsyncTask can execute only once, so a fresh instance is built for each view; on
		// current Android versions execute() runs tasks one at a time, so the equipment lookup
		// finishes before the goal lookup starts.
		mGetEquipAsync = new GetEquipAsync();
		mGetEquipAsync.execute();
		mCompareAsync = new CompareAsync();
		mCompareAsync.execute();
		btnSC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps this fragment out of the host container for the challenge screen, then
				// switches the window to full screen.
				fragment = new FragmentChallenge();
				setFragment(fragment);
				getActivity().overridePendingTransition(
						R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
				getActivity().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the demo list screen with the same slide animation and full-screen window
				// as the challenge button.
				Intent i = new Intent(getActivity(), DemoListActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(
						R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
				getActivity().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});
	}

	/**
	 * The transaction is not added to the back stack, so pressing Back does not bring this
	 * fragment back.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	/**
	 * Registers the receivers for the live equipment readings when the fragment resumes
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Each action pairs with one extra key: MAIN with "test", MAIN1 "test1", MAIN2 "test2",
		// MAIN3 "test3", MAIN4 "test4", MAINSec "testsec".
		IntentFilter speedFilter = new IntentFilter("android.intent.action.MAIN");
		IntentFilter caloriesFilter = new IntentFilter("android.intent.action.MAIN1");
		IntentFilter milesFilter = new IntentFilter("android.intent.action.MAIN2");
		IntentFilter walkTimeFilter = new IntentFilter("android.intent.action.MAIN3");
		IntentFilter statusFilter = new IntentFilter("android.intent.action.MAIN4");
		IntentFilter secondsFilter = new IntentFilter("android.intent.action.MAINSec");
		mSpeedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The text is shown as sent, with no parsing.
				String speedText = intent.getExtras().getString("test");
				tvSpeed.setText(speedText);
			}
		};
		mCaloriesReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String caloriesText = intent.getExtras().getString("test1");
				Kcalories.setText(caloriesText);
				// An empty calories reading is taken to mean the equipment dropped, and it is
				// recorded as "dis" under connect_msg.
				if (Kcalories.length() == 0) {
					CommonMethods.setPrefsData(getActivity(), "connect_msg", "dis");
				}
				try {
					// Only for a calorie goal: the stored day total plus this session's count,
					// e.g. CALORIES "120" and live "35" give 155. Text that is not a whole number
					// throws, the exception is caught, and tvCurrent keeps its last value.
					if (CommonMethods.getPrefsData(getActivity(), "compare", "0").equals("2")) 
					{
						RunningCalorie = Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "CALORIES", "0")) + Integer.parseInt(caloriesText);
						tvCurrent.setText(String.valueOf(RunningCalorie));
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mMilesReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				String milesText = intent.getExtras().getString("test2");
				miles.setText(milesText);
				try {
					if (CommonMethods.getPrefsData(getActivity(), "compare", "0").equals("3")) 
					{
						// Example: stored MILES "1.5" and live "0.237" give 1.737, shown as
						// "1.74".
						RunningMile = Float.parseFloat(CommonMethods.getPrefsData(getActivity(), "MILES", "0")) + Float.parseFloat(milesText);
						tvCurrent.setText(String.format("%.2f", RunningMile));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		mWalkTimeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String walkTimeText = intent.getExtras().getString("test3");
				walktime.setText(walkTimeText);

			}
		};
		mSecondsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String secondsText = intent.getExtras().getString("testsec");
				// minutes is updated before the goal check, so it follows the session whatever the
				// goal kind; text that does not parse leaves the previous value in place.
				try {
					// elapsed seconds to whole minutes
					minutes = Integer.parseInt(secondsText) / 60;
					// For a time goal, e.g. "150" seconds gives 2 minutes, and a stored TIME of
					// "30" then shows 32.
					if (CommonMethods.getPrefsData(getActivity(), "compare", "0").equals("4")) {
						RunningTime = Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "TIME", "0")) + minutes;
						tvCurrent.setText(String.valueOf(RunningTime));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		mStatusReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String status = intent.getExtras().getString("test4");
				// counter rises only after a successful save, so a failed save lets the next
				// disconnect try again.
				if (status.equals("disconnect") && counter == 0) {
					try {
						CommonMethods.setPrefsData(getActivity(), "connect_msg", "dis");
						Toast.makeText(getActivity(), "Disconnected", Toast.LENGTH_SHORT).show();
						// The challenge and demo-list buttons appear once the equipment
						// disconnects.
						btnSave.setVisibility(View.VISIBLE);
						btnSC.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// no reading yet leaves a label empty: nothing was covered
					float val = miles.length() == 0 ? 0 : Float.parseFloat(miles.getText().toString());
					int cal = Kcalories.length() == 0 ? 0 : Integer.parseInt(Kcalories.getText().toString());
					// The session is dropped only when minutes has reached FitnessPair.time and
					// miles or calories is zero; e.g. miles 0 and calories 40 after that point
					// saves nothing, while any shorter session is posted.
					if(minutes>=FitnessPair.time && (val==0 || cal==0)) {
						Toast.makeText(context,"Sorry for Inconvenient,we were not able to save data for this session.Please try next time.",Toast.LENGTH_SHORT).show();
					}else {
						// A new task is needed for each save because an AsyncTask instance runs
						// only once.
						mSaveTaskRunner = new SaveTaskRunner();
						mSaveTaskRunner.execute();
					}
				}
			}
		};

		// The permission named in this app's Manifest class; only broadcasts from senders holding
		// it reach these receivers.
		String broadcastPermission = Manifest.permission.C2D_MESSAGE;
		// A null handler means onReceive runs on the main thread, which the receivers rely on to
		// update views directly.
		getActivity().registerReceiver(mSpeedReceiver, speedFilter, broadcastPermission, null);
		getActivity().registerReceiver(mCaloriesReceiver, caloriesFilter, broadcastPermission, null);
		getActivity().registerReceiver(mMilesReceiver, milesFilter, broadcastPermission, null);
		getActivity().registerReceiver(mWalkTimeReceiver, walkTimeFilter, broadcastPermission, null);
		getActivity().registerReceiver(mStatusReceiver, statusFilter, broadcastPermission, null);
		getActivity().registerReceiver(mSecondsReceiver, secondsFilter, broadcastPermission, null);
	}

	/**
	 * Stored day total plus the live session value for miles and calories, shown when "compare" is
	 * "3" or "2".
	 */
	float RunningMile;
	int RunningCalorie;

	@Override
	public void onPause() {
		super.onPause();
		// Each call must match a registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mSpeedReceiver);
		getActivity().unregisterReceiver(mCaloriesReceiver);
		getActivity().unregisterReceiver(mMilesReceiver);
		getActivity().unregisterReceiver(mWalkTimeReceiver);
		getActivity().unregisterReceiver(mStatusReceiver);
		getActivity().unregisterReceiver(mSecondsReceiver);
	}

	/**
	 * Whole minutes from the last seconds broadcast; sent as WalkTime and checked against
	 * FitnessPair.time on disconnect.
	 */
	int minutes = 0;

	/**
	 * Runs on the SaveTaskRunner background thread. It builds the request from preferences and the
	 * label texts, always with Steps "0", posts it as UTF-8 JSON and parses the reply into
	 * mUserActivityDemoResPost for onPostExecute. Any exception is printed and leaves that field
	 * as it was.
	 */
	public void CallSaveService() {

		gson = new Gson();

		try {
			String userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
			// This local variable hides the field of the same name.
			UserActivityDemoReqPost mUserActivityDemoReqPost = new UserActivityDemoReqPost();
			mUserActivityDemoReqPost.UserId = userId;
			mUserActivityDemoReqPost.EquipmentId = CommonMethods.getPrefsData(getActivity(), "EQUIPMENT", "0");
			mUserActivityDemoReqPost.Steps = "0";
			mUserActivityDemoReqPost.Calorie = Kcalories.getText().toString();
			mUserActivityDemoReqPost.Miles = miles.getText().toString();
			mUserActivityDemoReqPost.WalkTime = String.valueOf(minutes);
			JsonServiceCall postService = new JsonServiceCall(getActivity(),
					Cons.BASE_URL + "userhistory/adduseractivity",
					new StringEntity(gson.toJson(mUserActivityDemoReqPost), "UTF-8"));

			// A blocking network call, which is why this method runs only inside the background
			// task.
			String response = postService.getServiceResponse();
			mUserActivityDemoResPost = gson.fromJson(response, UserActivityDemoResPost.class);
			System.out.println("Response=====" + mUserActivityDemoResPost);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the equipment by the stored TITLE. Whitespace becomes "%20" first, e.g. "Tread
	 * mill" becomes "Tread%20mill". A null reply leaves mEquipResParser unchanged.
	 */
	public void CallEquipService() {

		gson = new Gson();

		try {
			String title = CommonMethods.getPrefsData(getActivity(), "TITLE", "0");
			title = title.replaceAll("\\s", "%20");
			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");

			String responce = mServiceCall.EquipDetail(title);
			Log.e(TAG, "Responce in Class : " + responce);
			if (responce != null) {
				mEquipResParser = gson.fromJson(responce, EquipResParser.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks the connection as dropped and shows a one-button dialog telling the user that no
	 * equipment data is arriving.
	 */
	public void Printmessage() {

		CommonMethods.setPrefsData(getActivity(), "connect_msg", "dis");
		final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog);
		dialog.setContentView(R.layout.alertdialogs);
		Button dialogButton = (Button) dialog.findViewById(R.id.btn_OK);
		TextView et_TxtView = (TextView) dialog.findViewById(R.id.et_text);
		et_TxtView
				.setText("App is not receiving data from equipment! please make sure to start equipment from app ");
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Keeps the message in the "error" preference rather than showing it.
	 */
	private void displayExceptionMessage(String msg) {
		CommonMethods.setPrefsData(context, "error", msg);
	}

	/**
	 * 
	 * Background task that saves the workout session.
	 * 
	 */
	private class SaveTaskRunner extends AsyncTask<String, String, String> {
		ProgressDialog mDialog;
		private String resp;

		@Override
		protected void onPreExecute()
		{
			try {
				// The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
				mDialog = ProgressDialog.show(MainEquipmentList.this.getActivity(), "",
						MainEquipmentList.this.getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			CallSaveService();
			// The outcome travels through mUserActivityDemoResPost, not this return value, which
			// onPostExecute does not read.
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mSaveTaskRunner = null;
			}
			// The fragment may have been detached while the request ran; with no activity there is
			// nothing to show.
			if (getActivity() == null) {
				return;
			}

			if (mUserActivityDemoResPost != null) {
				// Only the exact text "Success" counts as saved and raises counter; any other text
				// is shown to the user.
				if (mUserActivityDemoResPost.Response.equals("Success")) {
					Toast.makeText(getActivity(), "Your work out has been saved", Toast.LENGTH_SHORT).show();
					counter++;
				} else {
					Toast.makeText(getActivity(), mUserActivityDemoResPost.Response, Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * Fetches equipment details in the background and stores the resulting Id for later save
	 * requests.
	 */
	private class GetEquipAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		ProgressDialog mDialog;
		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallEquipService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mDialog != null) {
				mDialog.dismiss();
				mGetEquipAsync = null;
			}
			if (getActivity() == null) {
				return;
			}

			if (mEquipResParser != null) {
				if (mEquipResParser.Id != null) {

					// Read back by CallSaveService as the EquipmentId of the saved session.
					CommonMethods.setPrefsData(getActivity(), "EQUIPMENT", mEquipResParser.Id);

				} else {
					Toast.makeText(getActivity(), mEquipResParser.Id, Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * Fetches the user's goal data, picks which reading to compare against the target, and stores
	 * the day's totals that the receivers add to.
	 */
	private class CompareAsync extends AsyncTask<String,String,String> {
		private String resp;
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(String... params) {
			CallDailyResponse();
			return resp;
		}
		
		@Override
		protected void onPostExecute(String result) {
			mCompareAsync=null;
			if (getActivity() == null) {
				return;
			}
			
			if (mPieGraphResParser != null) {
				// The first non-zero goal wins, in the order steps, calories, miles, walk time;
				// e.g. steps "0" and calories "500" select calories with compare "2". Steps writes
				// no "compare" preference, so any earlier value remains. Miles is compared against
				// "0.0", not "0".
				if (mPieGraphResParser.GoalType != null && !mPieGraphResParser.GoalTotalSteps.equals("0")) {
					tvTarget.setText(mPieGraphResParser.GoalTotalSteps);
					tvGoalName.setText("STEPS");
					compareValue="1";
				}else if( mPieGraphResParser.GoalType != null && !mPieGraphResParser.GoalTotalCalorie.equals("0")){
					try
					{
						tvTarget.setText(mPieGraphResParser.GoalTotalCalorie);
						compareValue="2";
						tvGoalName.setText("CALORIES");
						// An empty Daily list throws here; the catch then skips the preference
						// write, so "compare" keeps its previous value.
						tvCurrent.setText(mPieGraphResParser.Daily.get(0).TotalCalorie);
						CommonMethods.setPrefsData(getActivity(), "compare",compareValue );
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(mPieGraphResParser.GoalType != null &&!mPieGraphResParser.GoalTotalMiles.equals("0.0")){
					try
					{
						tvTarget.setText(mPieGraphResParser.GoalTotalMiles);
						compareValue="3";
						tvGoalName.setText("MILES");
						tvCurrent.setText(mPieGraphResParser.Daily.get(0).TotalMiles);
						CommonMethods.setPrefsData(getActivity(), "compare",compareValue );
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
				else if( mPieGraphResParser.GoalType != null && !mPieGraphResParser.GoalTotalWalkTime.equals("0")){
					try
					{
						tvTarget.setText(mPieGraphResParser.GoalTotalWalkTime);
						compareValue="4";
						tvGoalName.setText("TIME (min)");
						tvCurrent.setText(mPieGraphResParser.Daily.get(0).TotalWalkTime);
						CommonMethods.setPrefsData(getActivity(), "compare",compareValue );
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				// Goal period codes: "1" Daily, "2" Weekly, "3" Monthly; any other value leaves
				// the label unchanged.
				if("1".equals(mPieGraphResParser.GoalType))
				{
					tvGoalType.setText("Daily");
				}
				else if("2".equals(mPieGraphResParser.GoalType))
				{
					tvGoalType.setText("Weekly");
				}
				else if("3".equals(mPieGraphResParser.GoalType))
				{
					tvGoalType.setText("Monthly");
				}
				// These stored totals are the bases that the calories, miles and seconds receivers
				// add live values to.
				if (!mPieGraphResParser.Daily.isEmpty()) {
					CommonMethods.setPrefsData(getActivity(), "CALORIES",mPieGraphResParser.Daily.get(0).TotalCalorie);
					CommonMethods.setPrefsData(getActivity(), "MILES", mPieGraphResParser.Daily.get(0).TotalMiles);
					CommonMethods.setPrefsData(getActivity(), "TIME",mPieGraphResParser.Daily.get(0).TotalWalkTime);
				}
				
			}
		}
		
		
		/**
		 * Runs on the background thread. It fetches the goal chart data for the stored UserId and
		 * parses it into the outer mPieGraphResParser; a null reply or an exception leaves that
		 * field unchanged.
		 */
		public void CallDailyResponse()
	    {
	        Gson gson = new Gson();
	        try
	        {
	        	// Kept in the outer field userId rather than a local.
	        	userId=CommonMethods.getPrefsData(getActivity(), "UserId", "0");
	            ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
	            String responce = mServiceCall.DailyPieChart(userId);
	            Log.e(TAG, "Responce in Class : " + responce);
	            if (responce != null) 
	            {
	            	mPieGraphResParser = gson.fromJson(responce, PieGraphResParser.class);
	            }
	 
	        }
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	        }
	    }
	}
	private String userId;

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
