/*
 * Forwards the user to the GraphMain activity: onCreate starts it and finishes the host activity
 * before any view of this fragment exists. onCreateView still inflates fragment_graph and records
 * the host's frame_container, so that setFragment can swap in another fragment. The click, item
 * and tab listener methods do nothing with their input.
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
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.GraphMain;

public class FragmentGraph extends Fragment implements View.OnClickListener,
AdapterView.OnItemClickListener, TabHost.OnTabChangeListener {

	// ----------Main- parameters---------

	private View rootView;
	private Activity context;
	int position = 10;
	private String navText;
	private FrameLayout mContainer;
	private FragmentTransaction ftTransaction;


	public FragmentGraph() {
	}

	@SuppressLint("ValidFragment")
	public FragmentGraph(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentGraph(String navText) {
		this.navText = navText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The switch runs in onCreate, so it happens before onCreateView; finishing the host
		// activity ends this fragment along with it.
		Intent i = new Intent(getActivity(),
				GraphMain.class);
		startActivity(i);
		getActivity().finish();

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_graph, null);


		context = getActivity();

		loadID(rootView);
		return rootView;
	}

	// ---------------------------------------Common Methods-----------------------------------------------

	private void loadID(View rootView) {
		// Looked up on the host activity, not on rootView, because frame_container is part of the
		// activity layout.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);

	}

	// ---------- Set Fragment---------
	protected void setFragment(Fragment fragment) {

		// Needs loadID to have run first, since mContainer stays null until onCreateView.
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}






	@Override
	public void onClick(View v) {

		// The id is read and discarded; no branch depends on it.
		v.getId();
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	
	
	@Override
	public void onTabChanged(String tabId) {
	}

}
