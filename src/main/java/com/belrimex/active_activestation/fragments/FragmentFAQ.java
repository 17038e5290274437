/*
 * Shows an FAQ screen by inflating the fragment_dash layout and keeping the window on while its
 * view exists: the flag is added in loadID and cleared in onDestroyView. The click handlers have
 * no cases, so clicks do nothing. setFragment swaps a fragment into the activity's
 * frame_container, which loadID finds.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.belrimex.active_activestation.R;

/**
 * Suppressed because the extra constructors set fields directly; an instance rebuilt through the
 * no-arg constructor gets position 10 and a null navText.
 */
@SuppressLint("ValidFragment")
public class FragmentFAQ extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View rootView;

	int position = 10;
	private String navText;

	private FrameLayout mContainer;

	private FragmentTransaction ftTransaction;

	private Activity context;


	public FragmentFAQ() {
	}

	public FragmentFAQ(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	public FragmentFAQ(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view to the container.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_dash, null);
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	private void loadID(View rootView) {
		// Looked up in the activity's layout; setFragment relies on it, so loadID must run first.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		// With only a default case, every click falls through and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
