/*
 * Shows the signed-in user's profile as read-only fields filled from saved preferences, with a
 * button that swaps this screen for the update-information screen. onCreateView inflates the
 * layout and hands it to loadID, which looks up the views, fills them and wires the button.
 * setFragment then replaces whatever sits in the activity's frame container.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;

/**
 * ValidFragment is suppressed because of the constructors that take arguments. Their values live
 * only in fields, so a fragment the framework re-creates through the no-argument constructor gets
 * position 10 and a null navText.
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
public class FragmentProfile extends Fragment implements OnClickListener,OnItemClickListener {

	private FrameLayout mContainer;
	private EditText etMobile,etFirstName,etLastName,etEmail,etWeight;
	private Button btnUpdate;
	private FragmentTransaction ftTransaction;

	private View rootView;
	private Activity context;
		// Public constructor
	public FragmentProfile() {
	}

	public FragmentProfile(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	public FragmentProfile(String navText) {
		this.navText = navText;
	}

	int position = 10;
	Fragment fragment;
	private String navText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated with no parent, so its root layout parameters are not resolved
		// against a container. The fragment manager attaches the returned view itself.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_profile, null);
		context = getActivity();

		loadID(rootView);

		return rootView;
	}

	private void loadID(View rootView) {
		// The container is looked up in the hosting activity, not in rootView, because setFragment
		// needs the id of the frame the activity swaps fragments into.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		etFirstName=(EditText) rootView.findViewById(R.id.et_first_name);
		etLastName=(EditText) rootView.findViewById(R.id.et_last_name);
		etEmail=(EditText) rootView.findViewById(R.id.et_email);
		etMobile=(EditText) rootView.findViewById(R.id.et_mobile);
		etWeight=(EditText) rootView.findViewById(R.id.et_weight);
		btnUpdate=(Button) rootView.findViewById(R.id.btn_submit);
		

		// Each field falls back to "0" when its preference key is missing. The mobile field is
		// filled from the key "org".
		etFirstName.setText(CommonMethods.getPrefsData(getActivity(),
				"FirstName", "0"));
		etLastName.setText(CommonMethods.getPrefsData(getActivity(),
				"LastName", "0"));
		etEmail.setText(CommonMethods.getPrefsData(getActivity(),
				"EmailID", "0"));
		etWeight.setText(CommonMethods.getPrefsData(getActivity(),
				"Weight", "0"));
		etMobile.setText(CommonMethods.getPrefsData(getActivity(),
				"org", "0"));
		
		
		// Non-focusable fields cannot be edited here, so the screen stays display-only and changes
		// go through the update screen.
		etFirstName.setFocusable(false);
		etLastName.setFocusable(false);
		etEmail.setFocusable(false);
		etMobile.setFocusable(false);
		etWeight.setFocusable(false);

		
		
		
		btnUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment = new FragmentUpdateInformation();
				setFragment(fragment);
				getActivity().overridePendingTransition(
						R.anim.left_to_right_slide_1,
						R.anim.left_to_right_slide);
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

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
