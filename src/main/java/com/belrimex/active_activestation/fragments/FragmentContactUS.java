/*
 * Sends a contact message by email through the web service and then moves the user on to
 * FitnessPair. The send button's own listener validates the two text fields and starts
 * SendEmailAsync. That task shows a progress dialog, calls CallMailService on a worker thread, and
 * toasts the outcome on the UI thread. On a "Success" reply it schedules the switch to FitnessPair
 * and full-screen mode after a delay. The sender's address and name come from the EmailID and
 * FirstName preferences, each defaulting to "0".
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.parser.SendEmailResParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

@SuppressLint("ValidFragment")
@SuppressWarnings("deprecation")
public class FragmentContactUS extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	int position = 10;
	private View rootView;
	private EditText etSubject, etMessage;
    private Button btnSend;
	private Activity context;
	private android.support.v4.app.FragmentTransaction ftTransaction;
	private FrameLayout mContainer;
	private String navText;

    Fragment fragment;

	public FragmentContactUS() {
	}

	public FragmentContactUS(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	public FragmentContactUS(String navText) {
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
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_contactus, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadID(View rootView) {
		 mContainer = (FrameLayout) getActivity().findViewById(
	                R.id.frame_container);
			etSubject=(EditText) rootView.findViewById(R.id.et_contact_tittle);
			etMessage=(EditText) rootView.findViewById(R.id.et_comments);
			btnSend=(Button)rootView.findViewById(R.id.btn_comment);

			btnSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a true from isValidate starts a send, and each send uses a new task
					// because an AsyncTask runs once.
					if (isValidate()) {
                         mSendEmailAsync = new SendEmailAsync();
						mSendEmailAsync.execute();
					}
				}
			});


	}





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

	/**
	 * Checks the subject first, then the message, and shows a toast for the first empty one only.
	 * Length is measured before trimming, so a subject of only spaces passes here yet is sent as
	 * an empty string by CallMailService.
	 */
	private boolean isValidate() {
		boolean flag = false;
		if (etSubject.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Title", Toast.LENGTH_LONG).show();
		}
		else if (etMessage.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Message", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}
	public void CallMailService() {

		// Runs on the worker thread. A null response or an exception leaves mSendEmailResParser
		// null, so the send is reported as failed.
		gson = new Gson();
		mSendEmailResParser = null;
		try {
			ServiceCall mServiceCall;
			mServiceCall = new ServiceCall(getActivity(), "");// Body,Subject,EmailID,FirstName

			// Body and subject are trimmed before sending, and the text fields are read here on
			// the worker thread, not on the UI thread.
			String responce = mServiceCall.SendEmail(etMessage.getText().toString().trim(),
					etSubject.getText().toString().trim(),
					CommonMethods.getPrefsData(getActivity(), "EmailID",
							"0"),
					CommonMethods.getPrefsData(getActivity(), "FirstName",
							"0"));

			if (responce != null) {
				mSendEmailResParser = gson.fromJson(responce, SendEmailResParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Shared between the two threads: CallMailService writes mSendEmailResParser in
	 * doInBackground, and onPostExecute reads it on the UI thread afterwards.
	 */
	Gson gson;
	private ProgressDialog mDialog;
	private SendEmailAsync mSendEmailAsync;
	SendEmailResParser mSendEmailResParser;

	private class SendEmailAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallMailService();
			return resp;

		}

		@Override
		protected void onPostExecute(String result) {


			if (mDialog != null) {
				mDialog.dismiss();
				mSendEmailAsync = null;

			}

			// A null parser shows "Error". Otherwise the reply counts only when Response is
			// exactly "Success"; with the literal first, a null Response compares false instead of
			// throwing.
			if (mSendEmailResParser != null) {
				if ("Success".equals(mSendEmailResParser.Response)) {

					Toast.makeText(getActivity(),
							"Your Email has been successfully sent", Toast.LENGTH_SHORT).show();


					// The handler runs on the main looper, so the runnable and its fragment
					// transaction happen on the UI thread. It first fires 4000 ms after the
					// success toast and then, through the checks below, again every 500 ms until
					// the fragment is resumed or removed.
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Left the screen: nothing to switch. The app is in the background: the
							// switch waits until it is back.
							if (!isAdded()) {
								return;
							}
							if (!isResumed()) {
								handler.postDelayed(this, 500);
								return;
							}

							fragment = new FitnessPair();
							setFragment(fragment);
							// FLAG_FULLSCREEN is passed as both value and mask, so only the
							// full-screen bit of the activity window changes.
							getActivity().getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
					}, 4000);



				}
			}
			else
			{
				Toast.makeText(getActivity(),
						"Error", Toast.LENGTH_SHORT).show();
			}



		}

		@Override
		protected void onPreExecute() {
			try {
				// A failure here is caught and printed; the send still runs, and onPostExecute
				// dismisses only a dialog that exists.
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
