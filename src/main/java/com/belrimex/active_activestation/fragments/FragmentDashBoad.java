/*
 * Shows a dashboard whose tiles either swap a schedule or challenge fragment into the activity's
 * shared frame container or open the fitness and graph activities. In onCreate a background task
 * starts. It reads the stored user id and registration id from preferences, sends them with
 * "Android" through ServiceCall.GCMService, and parses the JSON reply with Gson into
 * mGCMResposneParser. A non-cancelable wait dialog is shown in onPreExecute and dismissed in
 * onPostExecute or onDestroyView. While the view exists the window is kept on. A successful result
 * with request code 0 saves the scan format and text to preferences and opens BLESelect.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.BLE.BLESelect;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.GraphMain;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessStart;
import com.belrimex.active_activestation.parser.GCMResposneParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

/**
 * Suppressed because the extra constructors set position and navText directly instead of through
 * arguments, so an instance the framework rebuilds with the no-arg constructor has position 10 and
 * a null navText.
 */
@SuppressLint("ValidFragment")
public class FragmentDashBoad extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View rootView;

	/**
	 * Stays 10 unless the two-argument constructor sets it.
	 */
	int position = 10;
	private String navText;

	private ProgressDialog mDialog;

	private FrameLayout mContainer;

	private FragmentTransaction ftTransaction;

	private Activity context;

	private LinearLayout llSendCha, llSocial;

	private Fragment fragment;
	public String reg;

	/**
	 * Set to null in onPostExecute only when a dialog exists to dismiss.
	 */
	private GCMAsync mGCMAsync;

	/**
	 * Filled on the background thread by CallGCMService; it stays null if the reply is null or
	 * parsing throws.
	 */
	GCMResposneParser mGCMResposneParser;

	private Gson gson;

	private Button btnScan;

	private LinearLayout llSetGoal;
	
	private LinearLayout llSchedule;

	private TextView tvStatus, tvResult;

	/**
	 * userId defaults to "0" and is re-read both in loadID and in CallGCMService.
	 */
	private String TAG = "FragmentDashborad", userId;

	public FragmentDashBoad() {
	}

	public FragmentDashBoad(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	public FragmentDashBoad(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, before onCreateView, so the background work may touch no views;
		// execute passes no parameters.
		mGCMAsync = new GCMAsync();
		mGCMAsync.execute();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_dash, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	private void loadID(View rootView) {
		// The container is looked up in the activity's layout, not this fragment's view;
		// setFragment needs it, so loadID must run before any tile click.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		// The flag is set on the activity's window; onDestroyView clears it again.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		userId = CommonMethods.getPrefsData(getActivity(),"UserId", "0");

		llSendCha = (LinearLayout) rootView.findViewById(R.id.ll_send_challenges);
		llSocial = (LinearLayout) rootView.findViewById(R.id.ll_social_sharing);
		llSetGoal = (LinearLayout) rootView.findViewById(R.id.ll_setgoal);
		llSchedule = (LinearLayout) rootView.findViewById(R.id.ll_schedule);
		btnScan = (Button) rootView.findViewById(R.id.btn_barcode);
		tvStatus = (TextView) rootView.findViewById(R.id.tv_barstatus);
		tvResult = (TextView) rootView.findViewById(R.id.tv_barrslt);

		llSendCha.setOnClickListener(this);
		llSocial.setOnClickListener(this);
		btnScan.setOnClickListener(this);
		llSchedule.setOnClickListener(this);
		llSetGoal.setOnClickListener(this);
	}

	/**
	 * Replaces whatever occupies the activity's frame container, this fragment included, and adds
	 * nothing to the back stack, so Back does not return here.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	private class GCMAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			// The parsed reply reaches the UI thread through mGCMResposneParser; the returned resp
			// is not set by this code.
			CallGCMService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// mDialog is null if ProgressDialog.show threw in onPreExecute.
			if (mDialog != null) {
				mDialog.dismiss();
				mGCMAsync = null;
			}
			if (mGCMResposneParser != null) {
				if (mGCMResposneParser.Response != null) {
				}
			}

		}

		@Override
		protected void onPreExecute() {
			try {
				// Indeterminate dialog with an empty title; any exception, such as one with no
				// attached activity, is printed and the task still runs.
				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Schedule and challenge tiles swap fragments in place; set goal, social sharing and the
		// scan button start activities.
		switch (v.getId()) {
		case R.id.ll_schedule:
			fragment = new  FragmentSchedule();
			setFragment(fragment);
			break;
		case R.id.ll_setgoal:
			Intent sg = new Intent(getActivity(),FitnessStart.class);
			startActivity(sg);
			// Called right after startActivity so the slide animation applies to that transition.
			getActivity().overridePendingTransition(R.anim.left_to_right_slide_1,
					R.anim.left_to_right_slide);
			break;
		case R.id.ll_send_challenges:

			fragment = new FragmentChallenge();
			setFragment(fragment);

			break;
		case R.id.ll_social_sharing:

			Intent gr = new Intent(getActivity(), GraphMain.class);
			startActivity(gr);
			getActivity().overridePendingTransition(R.anim.left_to_right_slide_1,
					R.anim.left_to_right_slide);
			break;
		// Opens the same FitnessStart activity as the set-goal tile, but without the slide
		// animation.
		case R.id.btn_barcode:
			Intent i = new Intent(getActivity(), FitnessStart.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 with RESULT_OK is handled; any other result is ignored.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			tvStatus.setText(intent.getStringExtra("SCAN_RESULT_FORMAT"));
			tvResult.setText(intent.getStringExtra("SCAN_RESULT"));
			if (tvStatus != null) {
				// The trimmed format and text are written to preferences before BLESelect is
				// started.
				CommonMethods.setPrefsData(context, "BAR_STATUS",
						tvStatus.getText().toString().trim());
				CommonMethods.setPrefsData(context, "BAR_RESULT",
						tvResult.getText().toString().trim());

				Intent i = new Intent(getActivity(), BLESelect.class);
				startActivity(i);
			}
		}
	}

	public void CallGCMService() {
		gson = new Gson();
		try {
			// Read again on the background thread because the task starts before loadID has run.
			userId = CommonMethods.getPrefsData(getActivity(), "UserId",
					"0");
			reg = CommonMethods.getPrefsData(getActivity(), "regId",
					"0");
			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			String responce = mServiceCall.GCMService(userId,reg,"Android");
			Log.e(TAG, "Responce in Class : " + responce);
			// A null reply leaves mGCMResposneParser unchanged; malformed JSON throws and is
			// caught below.
			if (responce != null) {
				mGCMResposneParser = gson
						.fromJson(responce, GCMResposneParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty body to satisfy the listener interface.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// the wait dialog belongs to this window: it goes with it
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onDestroyView();
	}
}
