/*
 * Shows two buttons: one logs out by resetting the stored connection state and user id, then
 * starts LoginActivity and finishes the host; the other picks the next screen from the stored
 * connect_msg preference and swaps it into the host activity's frame_container through
 * setFragment.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belrimex.active_activestation.MainEquipmentList;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.registration.LoginActivity;

@SuppressLint("ValidFragment")
public class FragmentHistory extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private Activity context;
	Button btnLogout,btnNo;
	private FragmentTransaction ftTransaction;
	private FrameLayout mContainer;
	int position = 10;
	private String navText;

	String logout = "0";

	public FragmentHistory() {

	}

	public FragmentHistory(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	public FragmentHistory(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dash,
				null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	private void loadID(View rootView) {

		// Looked up in the host activity, so setFragment replaces the host's current fragment, not
		// a view inside this layout.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);

		btnLogout = (Button) rootView.findViewById(R.id.btn_barcode);

		btnLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "disconnect" makes the later connect_msg check fail, and UserId becomes "0", the
				// default FragmentGroup uses when no id is stored.
				CommonMethods.setPrefsData(getActivity(), "connect_msg", "disconnect");
				CommonMethods.setPrefsData(getActivity(), "UserId", logout);
                Intent intent = new Intent(getActivity(), LoginActivity.class);

				startActivity(intent);
				// Finishing the host means Back from the login screen does not return here.
				getActivity().finish();
			}
		});
		btnNo = (Button) rootView.findViewById(R.id.btn_barcode1);

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the exact value "connect" opens MainEquipmentList; a missing preference
				// (default "0") or "disconnect" after logout opens FitnessPair.
				if (CommonMethods.getPrefsData(getActivity(), "connect_msg", "0").equals("connect")) {
					Fragment fragment = new MainEquipmentList();
					setFragment(fragment);

				} else {
					Fragment fragment = new FitnessPair();
					setFragment(fragment);
				}

			}
		});
	}

	protected void setFragment(Fragment fragment) {

		// Requires loadID to have set mContainer; the replace is committed at once with no
		// back-stack entry.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
