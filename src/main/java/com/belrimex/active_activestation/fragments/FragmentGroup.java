/*
 * Lists the user's groups and lets the user update, delete or inspect one. onCreateView wires the
 * list and calls loadID, which starts GroupAsync; its background step fetches groups through
 * ServiceCall with the stored UserId and parses the reply with Gson into mGetAllGroupsParser, and
 * onPostExecute binds that list to lvGroups. Tapping a row copies the chosen group into public
 * static fields, then a dialog offers update, delete (after a confirmation, via DeleteAsync) or
 * details. Both tasks share mDialog, and a successful delete replaces the screen with a fresh
 * FragmentGroup, which loads the list again.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.GroupUsers;
import com.belrimex.active_activestation.adapter.GroupList;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.DeleteGroupResParser;
import com.belrimex.active_activestation.parser.GetAllGroupsParser;
import com.belrimex.active_activestation.parser.GroupListResParser;
import com.belrimex.active_activestation.pojo.GroupSubMiniPojo;
import com.belrimex.active_activestation.pojo.GroupSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

public class FragmentGroup extends Fragment {

	private View rootView;
	private Activity context;
	private ProgressDialog mDialog;
	private GroupListResParser mGroupListResParser;
	private FragmentTransaction ftTransaction;
	private GetAllGroupsParser mGetAllGroupsParser;
	private ListView lvGroups;
	GroupList mGroupList;
	private FrameLayout mContainer;
	Fragment fragment;
	private ArrayList<GroupSubPojo> mArrayGroupSubPojo;
	private ArrayList<GroupSubMiniPojo> mArrayGroupSubMiniPojo;

	private GroupSubMiniPojo mGroupSubMiniPojo;
	private GroupSubPojo mGroupSubPojo;
	private GroupAsync mGroupAsync;
	Gson gson;
	/**
	 * Stays 10 unless the two-argument constructor sets it.
	 */
	int position = 10;

	/**
	 * Static, so the selection made on a tap outlives this fragment instance;
	 * CallDeletegroupSerivce reads GroupId from here.
	 */
	public static String GroupId, GroupName, GroupDescription,size;
	private String navText, TAG = "GragmentGroup";
	/**
	 * Holds the tapped entry of mGetAllGroupsParser.List itself, so its Users list is that same
	 * entry's list.
	 */
	public static GroupListResParser selectedListItem;



	DeleteGroupResParser mDeleteGroupResParser;
	DeleteAsync mDeleteAsync;

	public FragmentGroup() {

	}

	@SuppressLint("ValidFragment")
	public FragmentGroup(String navText) {
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentGroup(int position, String navText) {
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
		// Inflate the layout for this fragment
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_group, null);
		lvGroups = (ListView) rootView.findViewById(R.id.group);
		lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				// Row positions match mGetAllGroupsParser.List one to one because GroupAsync built
				// the adapter from that same list, and rows exist only after that adapter is set.
				GroupId = String.valueOf(mGetAllGroupsParser.List.get(position).Id);
				GroupName = String.valueOf(mGetAllGroupsParser.List.get(position).Name);
				GroupDescription = String.valueOf(mGetAllGroupsParser.List.get(position).Description);

				selectedListItem = mGetAllGroupsParser.List.get(position);

				// Each pass writes the same value, so size ends as the user count, e.g. 3 users
				// give "3"; with no users the body never runs and size keeps whatever it held
				// before.
				for(int i = 0 ;i < selectedListItem.Users.size() ; i++){
					size = String.valueOf(selectedListItem.Users.size());
				}
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				final View promptView = inflater.inflate(R.layout.groupalertbox,null);
				// Created before the button listeners so that each of them can close this menu
				// after acting.
				final AlertDialog alertD = new AlertDialog.Builder(getActivity()).create();

				Button btnUpdate = (Button) promptView.findViewById(R.id.btn_update);
				Button btnDelete = (Button) promptView.findViewById(R.id.btn_delete);
				Button btnDetails = (Button) promptView.findViewById(R.id.btn_details);
				btnUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Replaces this screen in the host's frame_container, then closes the
						// menu.
						Fragment fragment = new FragmentUpdateMyGroup();
						setFragment(fragment);
						getActivity().overridePendingTransition(R.anim.left_to_right_slide_1,R.anim.left_to_right_slide);
						alertD.cancel();
					}
				});

				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Only Yes starts the delete; No closes the confirmation alone and leaves
						// the menu open.
						AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
						builder.setTitle("Sure to delete group ?");

						// Set up the buttons
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A new DeleteAsync is made on each Yes because an AsyncTask
								// instance can be executed only once.
								mDeleteAsync = new DeleteAsync();
								mDeleteAsync.execute();
								alertD.cancel();
							}
						});

						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						AlertDialog diag = builder.create();
						diag.show();

					}
				});

				btnDetails.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Opens the details as a separate activity instead of swapping fragments
						// in the container.
						Intent d = new Intent(getActivity(),
								GroupUsers.class);
						startActivity(d);
						alertD.cancel();
						getActivity().overridePendingTransition(R.anim.left_to_right_slide_1,R.anim.left_to_right_slide);
					}
				});

				alertD.setView(promptView);
				alertD.show();
			}
		});
		context = getActivity();
		loadID(rootView);
		return rootView;
	}

	/**
	 * frame_container is looked up in the host activity, not in rootView, so setFragment swaps the
	 * host's container. The keep-screen-on flag is added to the window; onDestroyView clears it.
	 */
	private void loadID(View rootView) {

		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);

		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The fetch starts while the view is still being built; the list fills only when
		// GroupAsync's onPostExecute runs.
		mGroupAsync = new GroupAsync();
		mGroupAsync.execute();

		mArrayGroupSubPojo = new ArrayList<GroupSubPojo>();
		mArrayGroupSubMiniPojo = new ArrayList<GroupSubMiniPojo>();

	}


	protected void setFragment(Fragment fragment) {

		// Needs mContainer, which loadID sets, so this works only after onCreateView; the replace
		// is committed at once without a back-stack entry.
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	public void CallGroupService() {
		gson = new Gson();
		try {

			// UserId falls back to "0" when not stored, the same value FragmentHistory writes on
			// logout.
			String userId = CommonMethods.getPrefsData(getActivity(), "UserId",
					"0");
			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			// Called only from GroupAsync.doInBackground, so this request stays off the main
			// thread.
			String responce = mServiceCall.GetAllGroups(userId);
			Log.e(TAG, "Responce in Class : " + responce);

			// A null reply or any exception leaves mGetAllGroupsParser as it was, null on a first
			// load, and onPostExecute then binds nothing.
			if (responce != null) {
				mGetAllGroupsParser = gson.fromJson(responce,
						GetAllGroupsParser.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void CallDeletegroupSerivce() {
		gson = new Gson();
		try {

			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			// Deletes the group last tapped, taken from the static GroupId, so a row must have
			// been tapped first.
			String responce = mServiceCall.DeleteGroups(FragmentGroup.GroupId );

			if (responce != null) {

				// As with the group list, a null reply or an exception leaves
				// mDeleteGroupResParser at its prior value.
				mDeleteGroupResParser = gson.fromJson(responce,
						DeleteGroupResParser.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class DeleteAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallDeletegroupSerivce();
			// Results travel through fragment fields rather than the return value; onPostExecute
			// reads them on the main thread.
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mDeleteAsync = null;
			}
			// Success is judged only by a non-null Response; its content is not checked.
			if (mDeleteGroupResParser != null
					&& mDeleteGroupResParser.Response != null) {
				Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();

				// A fresh FragmentGroup runs loadID again, so the list is fetched anew without the
				// deleted group.
				fragment = new FragmentGroup();
				setFragment(fragment);

			}

		}

		@Override
		protected void onPreExecute() {
			try {
				// The non-cancelable wait dialog blocks input until onPostExecute; if showing it
				// fails, the error is printed and the task still runs.
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class GroupAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallGroupService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();

				// Inside the dialog check, so the list is made visible only when a wait dialog was
				// up.
				lvGroups.setVisibility(View.VISIBLE);
				mGroupAsync = null;
			}
			if (mGetAllGroupsParser != null
					&& mGetAllGroupsParser.Response != null) {
				// A Response with a null List binds nothing and leaves any earlier adapter in
				// place.
				if (mGetAllGroupsParser.List != null)
				{
				mGroupList = new GroupList(getActivity(),
						mGetAllGroupsParser.List);
				lvGroups.setAdapter(mGroupList);

				mGroupList.notifyDataSetChanged();
				}

			}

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
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
