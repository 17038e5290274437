/*
 * Loads the signed-in user's challenges from the server and shows them in a list, then opens a
 * detail screen for the one tapped. When the view is created, loadID wires the list's click
 * handler and starts AsyncTaskRunner. Its background step fetches and parses JSON into the shared
 * field mMyChallengesResParser. onPostExecute then runs on the UI thread and turns each entry into
 * a row: null fields become empty strings, dates are reformatted and status codes become labels.
 * It then reverses the rows and binds them to a ChallengesListAdapter. A tap copies the chosen
 * row's fields into preferences and swaps in FragmentChallengeDetails.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.ChallengesListAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.MyChallengesResParser;
import com.belrimex.active_activestation.pojo.MyChallengesSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FragmentMyChallenges extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private Activity context;
	private FrameLayout mContainer;
	private FragmentTransaction ftTransaction;
	Fragment fragment;
	int position = 10;
	private String navText;
	private ListView listView;
	/**
	 * Rows backing the list. They are filled only in onPostExecute, and the click listener reads
	 * them by position, so a list index and a row index always refer to the same challenge.
	 */
	private ArrayList<MyChallengesSubPojo> mArrayMyChallengesSubPojo;
	private ProgressDialog mDialog;
	private Gson gson;
	ChallengesListAdapter mDataListAdapter;
	private MyChallengesSubPojo mMyChallengesSubPojo;
	/**
	 * Written on the background thread by CallMyChallengeService and read on the UI thread in
	 * onPostExecute. It stays null if the service returns null or anything in the call throws.
	 */
	private MyChallengesResParser mMyChallengesResParser;
	String userId;
	/**
	 * The fetch task in flight. onPostExecute clears it only when a progress dialog had been
	 * created.
	 */
	private AsyncTaskRunner mAsyncTaskRunner;

	public FragmentMyChallenges() {

	}

	/**
	 * These constructors carry lint suppression because the framework recreates fragments through
	 * the empty constructor. Values set here, position and navText, are lost when that happens.
	 */
	@SuppressLint("ValidFragment")
	public FragmentMyChallenges(int position, String navText) {
		super();
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentMyChallenges(String navText) {
		super();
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
		// The view is inflated with a null parent, so layout parameters from the layout root are
		// not applied. The fragment manager attaches the returned view.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_my_challenges, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	private void loadID(View rootView) {
		// frame_container belongs to the host activity, not to this layout. setFragment swaps
		// fragments inside it.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		listView = (ListView) rootView.findViewById(R.id.lst_challenge);
		// The list uses this anonymous listener, not the fragment's own onItemClick. Each tap
		// copies the tapped row's fields into preferences under f-prefixed keys. No arguments are
		// set on the details fragment, so these keys are the only hand-off shown here.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fragment fragment = new FragmentChallengeDetails();
				CommonMethods
						.setPrefsData(getActivity(), "fStartDateString",
								mArrayMyChallengesSubPojo.get(position).StartDateString);
				CommonMethods.setPrefsData(getActivity(), "fEndDateString",
						mArrayMyChallengesSubPojo.get(position).EndDateString);
				CommonMethods.setPrefsData(getActivity(), "fSteps",
						mArrayMyChallengesSubPojo.get(position).Steps);
				CommonMethods.setPrefsData(getActivity(), "fCalorie",
						mArrayMyChallengesSubPojo.get(position).Calorie);
				CommonMethods.setPrefsData(getActivity(), "fMiles",
						mArrayMyChallengesSubPojo.get(position).Miles);
				CommonMethods.setPrefsData(getActivity(), "fWalkTime",
						mArrayMyChallengesSubPojo.get(position).WalkTime);
				CommonMethods.setPrefsData(getActivity(), "fChallengeName",
						mArrayMyChallengesSubPojo.get(position).ChallengeName);
				CommonMethods.setPrefsData(getActivity(), "fChallengeId",
						mArrayMyChallengesSubPojo.get(position).ChallengeId);
				CommonMethods.setPrefsData(getActivity(), "fReceiverId",
						mArrayMyChallengesSubPojo.get(position).ReceiverId);
				CommonMethods.setPrefsData(getActivity(), "fstatus",
						mArrayMyChallengesSubPojo.get(position).Status);
				setFragment(fragment);
				getActivity().overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
			}
		});
		// The list is created after execute(), and this still works. onPostExecute is posted to
		// the UI thread and cannot run until loadID and the current lifecycle callback have
		// returned.
		mAsyncTaskRunner = new AsyncTaskRunner();
		mAsyncTaskRunner.execute();
		mArrayMyChallengesSubPojo = new ArrayList<MyChallengesSubPojo>();
	}

	/**
	 * This replaces whatever the activity container holds. commit() schedules the swap rather than
	 * running it at once.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * The alert is shown only when the parse result is null, meaning the request failed, returned
	 * null, or could not be parsed.
	 */
	public void showalertdialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog);
		dialog.setContentView(R.layout.alertdialogs);
		Button dialogButton = (Button) dialog.findViewById(R.id.btn_OK);
		TextView tv = (TextView) dialog.findViewById(R.id.et_text);
		tv.setText("No received challenges !");
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * This turns a day-month-year string into month-day-year. Parsing is lenient by default, so an
	 * out-of-range day or month rolls over instead of failing. On a string that does not parse,
	 * the exception is logged and null is returned.
	 */
	public String parseDateToMMddyyyy(String time) {
		String inputPattern = "dd-MM-yyyy";
		String outputPattern = "MM-dd-yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
		Date date = null;
		String str = null;
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * The fetch runs off the UI thread. onPreExecute and onPostExecute run on the UI thread before
	 * and after it.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallMyChallengeService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// mDialog can be null if ProgressDialog.show threw in onPreExecute.
			if (mDialog != null) {
				mDialog.dismiss();
				mAsyncTaskRunner = null;
			}
			// If the fragment was detached while the request ran, there is no activity to build
			// the adapter or the dialog, so the result is dropped.
			if (getActivity() == null) {
				return;
			}
			// A parser whose Response is null adds no rows and shows no alert, so an empty list is
			// bound below.
			if (mMyChallengesResParser != null) {
				if (mMyChallengesResParser.Response != null) {
					// Each server entry becomes a new row. Every null field becomes an empty
					// string, so neither the adapter nor the click handler receives null.
					for (int i = 0; i < mMyChallengesResParser.List.size(); i++) {
						mMyChallengesSubPojo = new MyChallengesSubPojo();
						if (mMyChallengesResParser.List.get(i).ChallengeId != null)
							mMyChallengesSubPojo
									.setChallengeId(mMyChallengesResParser.List
											.get(i).ChallengeId);
						else
							mMyChallengesSubPojo.setChallengeId("");

						if (mMyChallengesResParser.List.get(i).ReceiverId != null)
							mMyChallengesSubPojo
									.setReceiverId(mMyChallengesResParser.List
											.get(i).ReceiverId);
						else
							mMyChallengesSubPojo.setReceiverId("");

						if (mMyChallengesResParser.List.get(i).ChallengeName != null)
							mMyChallengesSubPojo
									.setChallengeName(mMyChallengesResParser.List
											.get(i).ChallengeName);
						else
							mMyChallengesSubPojo.setChallengeName("");
						// Dates are converted only when present. A conversion failure stores null
						// here.
						if (mMyChallengesResParser.List.get(i).StartDateString != null) {
							String updateStartDate = parseDateToMMddyyyy(mMyChallengesResParser.List
									.get(i).StartDateString);
							mMyChallengesSubPojo.setStartDateString(updateStartDate);
						} else
							mMyChallengesSubPojo.setStartDateString("");
						if (mMyChallengesResParser.List.get(i).EndDateString != null) {
							String updateEndDate = parseDateToMMddyyyy(mMyChallengesResParser.List
									.get(i).EndDateString);
							mMyChallengesSubPojo.setEndDateString(updateEndDate);
						} else
							mMyChallengesSubPojo.setEndDateString("");
						if (mMyChallengesResParser.List.get(i).Calorie != null)
							mMyChallengesSubPojo
									.setCalorie(mMyChallengesResParser.List
											.get(i).Calorie);
						else
							mMyChallengesSubPojo.setCalorie("");
						if (mMyChallengesResParser.List.get(i).Steps != null)
							mMyChallengesSubPojo
									.setSteps(mMyChallengesResParser.List
											.get(i).Steps);
						else
							mMyChallengesSubPojo.setSteps("");

						if (mMyChallengesResParser.List.get(i).Miles != null)
							mMyChallengesSubPojo
									.setMiles(mMyChallengesResParser.List
											.get(i).Miles);
						else
							mMyChallengesSubPojo.setMiles("");

						if (mMyChallengesResParser.List.get(i).WalkTime != null)
							mMyChallengesSubPojo
									.setWalkTime(mMyChallengesResParser.List
											.get(i).WalkTime);
						else
							mMyChallengesSubPojo.setWalkTime("");

						if (mMyChallengesResParser.List.get(i).SenderName != null)
							mMyChallengesSubPojo
									.setSenderName(mMyChallengesResParser.List
											.get(i).SenderName);
						else
							mMyChallengesSubPojo.setSenderName("");
						// Codes "0", "1" and "2" become Pending, Accepted and Decline. Any other
						// code is kept exactly as received.
						if (mMyChallengesResParser.List.get(i).Status != null) {
							mMyChallengesSubPojo.setStatus(mMyChallengesResParser.List
									.get(i).Status);
							if (mMyChallengesResParser.List.get(i).Status
									.equals("0"))
								mMyChallengesSubPojo.setStatus("Pending");
							if (mMyChallengesResParser.List.get(i).Status
									.equals("1"))
								mMyChallengesSubPojo.setStatus("Accepted");
							if (mMyChallengesResParser.List.get(i).Status
									.equals("2"))
								mMyChallengesSubPojo.setStatus("Decline");
						} else
							mMyChallengesSubPojo.setStatus("");
						mArrayMyChallengesSubPojo.add(mMyChallengesSubPojo);
					}
				}
			} else {
				showalertdialog();
			}
			// This reverses the received order, so the last server entry appears at the top. It
			// also runs on an empty list, so an adapter is still set after a failure.
			Collections.reverse(mArrayMyChallengesSubPojo);
			mDataListAdapter = new ChallengesListAdapter(getActivity(),
					mArrayMyChallengesSubPojo);
			listView.setAdapter(mDataListAdapter);
			mDataListAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			try {
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The request uses the stored UserId preference, which defaults to "0" when absent. Any
		 * exception, including a malformed JSON body, is only logged and leaves the parser field
		 * as it was.
		 */
		public void CallMyChallengeService() {
			gson = new Gson();
			try {
				userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
				ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
				String responce = mServiceCall.MyChallenges(userId);
				if (responce != null) {
					mMyChallengesResParser = gson.fromJson(responce,
							MyChallengesResParser.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
