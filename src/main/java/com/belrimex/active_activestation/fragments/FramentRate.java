/*
 * Rating screen: the user picks stars and writes a review and a response, and Submit sends them
 * with the saved user id as JSON to the rating service in a background task, then reports the
 * outcome in a toast. The rating bar listener keeps output, the first character of the rating
 * text, which CallRatingService reads on the worker thread. mRatingResparser carries the server's
 * reply from CallRatingService to onPostExecute.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.RatingReqparser;
import com.belrimex.active_activestation.parser.RatingResparser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import org.apache.http.entity.StringEntity;

@SuppressWarnings("unused")
public class FramentRate extends Fragment {

	private View rootView;
	private String navText;
	private Activity context;
	int position = 10;
	private FragmentTransaction ftTransaction;
	private ProgressDialog mDialog;
	RatingReqparser mRatingReqparser;
	RatingResparser mRatingResparser;

	private Gson gson;
	private Button btnSubmit;
	private EditText etReview;
	private EditText etResposne;

	private RatingBar ratingBar;
	private FrameLayout mContainer;
	private RatingTaskRunner mRatingTaskRunner;
	/**
	 * Stays null until the rating bar changes, in which case the request carries a null Rating.
	 */
	String output;

	@SuppressLint("ValidFragment")
	public FramentRate(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FramentRate(String navText) {
		this.navText = navText;
	}

	public FramentRate() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.frament_rate, null);
		context = getActivity();
		loadID(rootView);
		return rootView;

	}

	private void loadID(View rootView) {
		// Looked up in the activity, since setFragment replaces the contents of that container.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
		etReview = (EditText) rootView.findViewById(R.id.et_review);
		etResposne = (EditText) rootView.findViewById(R.id.et_response);
		ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// isValidate always returns true, so every tap starts a new task.
				if (isValidate()) {
					mRatingTaskRunner = new RatingTaskRunner();
					mRatingTaskRunner.execute();
				}
			}
		});

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Keeps only the first character: 3.5 gives "3.5" then "3", and 4.0 gives "4", so
				// half stars are dropped.
				String value = String.valueOf(ratingBar.getRating());
				output = value.substring(0, 1);
			}
		});

	}

	public void CallRatingService() {
		gson = new Gson();
		// Reset first so a failed call leaves it null and onPostExecute reports failure instead of
		// an earlier reply.
		mRatingResparser = null;
		try {
			// Falls back to "0" when no user id has been saved.
			String userId  = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
			RatingReqparser mRatingReqparser = new RatingReqparser();
			mRatingReqparser.UserId = userId;
			mRatingReqparser.Rating = output;
			mRatingReqparser.Reviews = etReview.getText().toString();
			mRatingReqparser.Response = etResposne.getText().toString();
			String url = Cons.BASE_URL + "userratings/addrating";
			// The request body is the request object serialized by Gson as UTF-8 JSON.
			JsonServiceCall call = new JsonServiceCall(getActivity(), url,
					new StringEntity(gson.toJson(mRatingReqparser),
							"UTF-8"));
			String resp = call.getServiceResponse();
			mRatingResparser = gson.fromJson(resp,
					RatingResparser.class);
			System.out.println("Response=====" + mRatingResparser );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private boolean isValidate() {
		return true;
	}

	/**
	 * Replaces whatever fragment is in the activity's frame container with the given one.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@SuppressWarnings("rawtypes")
	private class RatingTaskRunner extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallRatingService();
			// resp is never assigned, so the result is null and onPostExecute reads
			// mRatingResparser instead.
			return resp;

		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mRatingTaskRunner = null;
			}
			// Stops before any toast when the fragment is no longer attached to an activity.
			if (getActivity() == null) {
				return;
			}
			// A reply counts as success only when it parsed and carries a non-null UserId.
			if (mRatingResparser != null && mRatingResparser.UserId != null) {
				Toast.makeText(getActivity(),
						"Rating Submitted Succesfully",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Something wrong",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// If the dialog cannot be shown, mDialog is left as it was and the request still runs.
			try {
				mDialog = ProgressDialog.show(getActivity(), "", getActivity()
						.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
