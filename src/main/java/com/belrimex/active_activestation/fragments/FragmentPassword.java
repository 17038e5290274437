/*
 * Shows a change-password form and sends the change to the server. Tapping submit runs validate on
 * the UI thread. Only when validate passes does ChangeAsync show a blocking progress dialog and
 * call CallChangePasswordService in the background. That method stores the parsed reply in
 * mCallChangePasswordService, which onPostExecute reads to show a toast and, on success, replace
 * this screen with FitnessPair.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.parser.ChangePasswordReqParser;
import com.belrimex.active_activestation.parser.ChangePasswordResParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import org.apache.http.entity.StringEntity;

public class FragmentPassword extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private Activity context;
	private FrameLayout mContainer;
	private FragmentTransaction ftTransaction;
	Fragment fragment;
	int position = 10;
	private String navText;
	private Gson gson;
	private EditText etOld, etNew, etConfirm;
	/**
	 * Parsed server reply, set on the background thread and read in onPostExecute. It stays null
	 * when the call or the parsing throws.
	 */
	ChangePasswordResParser mCallChangePasswordService;
	private ChangeAsync mChangeAsync;
	private ProgressDialog mDialog;

	public FragmentPassword() {

	}

	@SuppressLint("ValidFragment")
	public FragmentPassword(int position, String navText) {
		super();
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentPassword(String navText) {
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
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_fragment_password, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	private void loadID(View rootView) {
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Only the submit button is wired, and it routes to this fragment's onClick.
		Button dialogButton = (Button)rootView.findViewById(R.id.btn_submit);
    	etOld = (EditText) rootView.findViewById(R.id.et_old);
    	etNew = (EditText) rootView.findViewById(R.id.et_new);
		etConfirm = (EditText) rootView.findViewById(R.id.et_confirm);
		dialogButton.setOnClickListener(this);
	}

	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The request starts only if every field check passes. A failed check shows a toast
			// and nothing else.
			if(validate()){
				mChangeAsync = new ChangeAsync();
				mChangeAsync.execute();		
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order, and only the first failure is reported: current password
	 * present, new password present, new password at least six characters, confirmation present,
	 * confirmation equal to the new password. A five-character new password fails at the third
	 * check. Six characters pass.
	 */
	private boolean validate() {
		boolean valid = false;
		if (etOld.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Current Password !",
					Toast.LENGTH_SHORT).show();
		} else if (etNew.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter New Password !",
					Toast.LENGTH_SHORT).show();
		}else if (etNew.getText().toString().length() < 6) {
			Toast.makeText(getActivity(), "Password should be more then six digits !",
					Toast.LENGTH_SHORT).show();
		}else if (etConfirm.getText().toString().length() == 0) {
			Toast.makeText(getActivity(), "Please enter Confirm Password !",
					Toast.LENGTH_SHORT).show();
		}else if (!etConfirm.getText().toString().equals(etNew.getText().toString())) {
			Toast.makeText(getActivity(), "New Password & Confirm Password should be same !",
					Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private class ChangeAsync extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallChangePasswordService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// mDialog can be null if ProgressDialog.show threw in onPreExecute. In that case the
			// task field is not cleared.
			if (mDialog != null) {
				mDialog.dismiss();
				mChangeAsync = null;
			}
			// A null reply means the call or parsing threw, and no message is shown. Any non-null
			// Response counts as success whatever its text: it is shown as a toast, FitnessPair
			// replaces this screen and the window is switched to fullscreen.
			if (mCallChangePasswordService != null) {
				if (mCallChangePasswordService.Response != null) {
					Toast.makeText(getActivity(), mCallChangePasswordService.Response, Toast.LENGTH_SHORT).show();
					fragment = new FitnessPair();
					setFragment(fragment);
					getActivity().getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();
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

	/**
	 * The request holds the stored UserId (default "0") and the old and new passwords. It is
	 * serialised to JSON, wrapped as a UTF-8 entity and handed to JsonServiceCall with the
	 * changepassword URL under Cons.BASE_URL. Exceptions are only logged.
	 */
	public void CallChangePasswordService() {
		gson = new Gson();
		try {
			String userId = CommonMethods.getPrefsData(getActivity(),
					"UserId", "0");
			ChangePasswordReqParser mChangePasswordReqParser = new ChangePasswordReqParser();
			mChangePasswordReqParser.UserId = userId;
			mChangePasswordReqParser.OldPassword = etOld.getText().toString();
			mChangePasswordReqParser.NewPassword = etNew.getText().toString();
			JsonServiceCall serviceCall = new JsonServiceCall(
					getActivity(),
					Cons.BASE_URL + "security/changepassword",
					new StringEntity(
							gson.toJson(mChangePasswordReqParser),
							"UTF-8"));
			String resp = serviceCall.getServiceResponse();
			mCallChangePasswordService = gson.fromJson(resp,
					ChangePasswordResParser.class);
			System.out.println("Response" + mCallChangePasswordService);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
