/*
 * Edits an existing group. It fills the name and description from static values held by
 * FragmentGroup, loads the group's members in the background and lists them with a search filter,
 * then sends the edited group and the checked members to the server. Two AsyncTasks split the
 * work: each runs a blocking service call on a worker thread that stores its parsed reply in a
 * field, and its onPostExecute reads that field on the main thread. Both tasks share one progress
 * dialog, and both a successful update and cancel return to FragmentGroup through setFragment.
 */
package com.belrimex.active_activestation.fragments;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.GroupUsersListAdapter;
import com.belrimex.active_activestation.adapter.UsersListAdpater;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.GetGroupUsersResParser;
import com.belrimex.active_activestation.parser.UpdateGroupReqParser;
import com.belrimex.active_activestation.parser.UpdateGroupResParser;
import com.belrimex.active_activestation.parser.UsersListResSupParser;
import com.belrimex.active_activestation.pojo.GroupUserSubPojo;
import com.belrimex.active_activestation.pojo.UsersSubPojo;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class FragmentUpdateGroup extends Fragment implements OnClickListener,OnItemClickListener {

	private FrameLayout mContainer;
	GetuserAsync mGetuserAsync;
	private UpdateGroupAsyncTask mUpdateGroupAsyncTask;

	private Button btnUpdate,btnCancel;
	private EditText etGrpName,etGrpDescp;

	private FragmentTransaction ftTransaction;
	UpdateGroupReqParser mUpdateGroupReqParser;
	UpdateGroupResParser mUpdateGroupResParser;
	GetGroupUsersResParser mGetGroupUsersResParser;
	private UsersListResSupParser mUsersListResSupParser;
	private ArrayList<UsersSubPojo> mArrayUsersSubPojo;
	private UsersSubPojo mUsersSubPojo;
	GroupUserSubPojo mGroupUserSubPojo;
	String totalAmount;
	private View rootView;
	private Activity context;
	/**
	 * Raw list of the UserId values checked at the last update press. CallUpdateGroup casts each
	 * entry back to String before parsing it.
	 */
	ArrayList CheckBoxlist=new ArrayList<>();
	
	/**
	 * Filled by GetuserAsync.onPostExecute; the same list object backs the adapter.
	 */
	private ArrayList<GroupUserSubPojo> mArrayGroupUserSubPojo;

	private SearchView svGrpSearch;
	private ProgressDialog mDialog;

	private ListView lvUsers;
		// Public constructor
	public FragmentUpdateGroup() {
	}

	@SuppressLint("ValidFragment")
	public FragmentUpdateGroup(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentUpdateGroup(String navText) {
		this.navText = navText;
	}

	int position = 10;
	Fragment fragment;
	private String navText;

	UsersListAdpater mUsersListAdpater;
	GroupUsersListAdapter mGroupUsersListAdapter;
	String TAG="FragmentUpdate";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.updategroup, null);
		context = getActivity();

		loadID(rootView);

		return rootView;
	}

	@SuppressLint("CutPasteId")
	private void loadID(View rootView) {
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);

		getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		etGrpName = (EditText) rootView.findViewById(R.id.etName);
		etGrpDescp = (EditText) rootView.findViewById(R.id.etDescrip);
		lvUsers = (ListView) rootView.findViewById(R.id.lst_goal);
		btnUpdate = (Button) rootView.findViewById(R.id.btnUpdate);
		svGrpSearch = (SearchView) rootView.findViewById(R.id.search);
		btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
	
		
		btnUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showResultDialog(v);
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment=new FragmentGroup();
				setFragment(fragment);
				getActivity().overridePendingTransition(
						R.anim.left_to_right_slide_1,
						R.anim.left_to_right_slide);
			}
		});
		
		
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {

				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// The adapter exists only once GetuserAsync has finished, and filtering is
				// delegated to it. Returning false leaves the SearchView's default handling in
				// place.
				mGroupUsersListAdapter.getFilter().filter(newText);

				lvUsers.setVisibility(View.VISIBLE);
				return false;
			}
		};

		svGrpSearch.setOnQueryTextListener(queryTextListener);

		// The platform search view's text field has no public id, so its id is looked up by
		// resource name to make the typed text white.
		int searchPlateId = svGrpSearch.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);

		TextView searchPlate = (TextView) svGrpSearch
				.findViewById(searchPlateId);

		searchPlate.setTextColor(Color.WHITE);

		// Both values come from static fields of FragmentGroup, which also supplies the GroupId
		// used by both service calls.
		etGrpName.setText(FragmentGroup.GroupName);
		etGrpDescp.setText(FragmentGroup.GroupDescription);
		
		// load the users of the group
		 mGetuserAsync = new GetuserAsync();
	     mGetuserAsync.execute();
		 
	    // The list is assigned after execute() yet before it is used. onPostExecute is posted to
	    // the main thread, which is still running this method, so it cannot run before this line.
	    mArrayGroupUserSubPojo=new ArrayList<>();
	    
	}

	/**
	 * Replaces the content of the activity's frame container with the given fragment. commit
	 * schedules the change rather than running it at once.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	
	/**
	 * The selection is built from the flags kept by GroupUsersListAdapter.getBox(), not from this
	 * fragment's list. The update starts only when at least one user is checked; otherwise only a
	 * toast is shown.
	 */
	public void showResultDialog(View v) {


		// totalAmount serves only as a marker. It stays null until a checked user is found, and
		// the check below relies on that. Each press starts from an empty selection.
		CheckBoxlist.clear();
		totalAmount = null;
		for(GroupUserSubPojo p : GroupUsersListAdapter.getBox())
		{
		    if(p.box)
		    {
		    	CheckBoxlist.add(p.UserId);
		    	totalAmount=totalAmount+p.UserId;
		    	
		    }
		}
     
		if(totalAmount==null )
		{
			Toast.makeText(getActivity(), "please select atleast one user", Toast.LENGTH_SHORT).show();
		}
		else
		{
			mUpdateGroupAsyncTask = new UpdateGroupAsyncTask();
	        mUpdateGroupAsyncTask.execute();
	    }
	}
	
	/**
	 * Runs on GetuserAsync's worker thread. A null response or any exception leaves
	 * mGetGroupUsersResParser as it was (null on the first load), and onPostExecute then shows an
	 * empty list.
	 */
	public void CallGroupDetail() {
		Gson gson = new Gson();
		
		try {
			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
			String responce = mServiceCall.GroupUsersList(FragmentGroup.GroupId);

			Log.e(TAG, "Responce in Class : "+responce);

			if (responce != null) {
				mGetGroupUsersResParser = gson.fromJson(responce,
						GetGroupUsersResParser.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs on UpdateGroupAsyncTask's worker thread and reads the EditTexts from there. The trimmed
	 * name and description, the group id and the stored UserId are serialized with Gson as UTF-8
	 * JSON and sent to BASE_URL plus common/updategroup.
	 */
	public void CallUpdateGroup() {
		Gson gson = new Gson();
		
		try {
			
			mUpdateGroupReqParser=new UpdateGroupReqParser();
			
			String userId = CommonMethods.getPrefsData(getActivity(), "UserId","0");
			
			mUpdateGroupReqParser.Id=FragmentGroup.GroupId;
			mUpdateGroupReqParser.Name=etGrpName.getText().toString().trim();
			mUpdateGroupReqParser.Description=etGrpDescp.getText().toString().trim();
			mUpdateGroupReqParser.GroupCreatedBy=userId;
			
			 // The array has one slot per checked user, in getBox() order. For example, selected
			 // ids "4" and "9" give AssignUserId [4, 9]. A non-numeric id throws
			 // NumberFormatException, which the catch prints, so no request is sent and
			 // mUpdateGroupResParser keeps its previous value.
			 mUpdateGroupReqParser.AssignUserId =  new int[CheckBoxlist.size()];
			
			for(int i=0; i<CheckBoxlist.size(); i++)
			 {
				  String id = (String) CheckBoxlist.get(i);
				  mUpdateGroupReqParser.AssignUserId[i] =  Integer.parseInt(id);
		     }

			

			JsonServiceCall serviceCall;
			serviceCall = new JsonServiceCall(getActivity(),
					Cons.BASE_URL + "common/updategroup", new StringEntity(gson
							.toJson(mUpdateGroupReqParser), "UTF-8"));
			
			
			String resp = serviceCall.getServiceResponse();

			 // Gson returns null for a null reply, and onPostExecute then shows no message at all.
			 mUpdateGroupResParser = gson.fromJson(resp,
					UpdateGroupResParser.class);

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onClick(View v) {
		// The switch has no cases; the buttons use their own listeners set in loadID.
		switch (v.getId()) {

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	
	
	/**
	 * Loads the group's members. onPreExecute shows a non-cancelable progress dialog,
	 * doInBackground calls CallGroupDetail, and onPostExecute turns the reply into
	 * GroupUserSubPojo rows for the adapter.
	 */
	private class GetuserAsync extends AsyncTask<String, String, String> { 
		private String resp; 
		@Override 
		protected String doInBackground(String... params) {
			
			CallGroupDetail();
			return resp; } 
		@Override 
		protected void onPostExecute(String result) {
			
			// The task reference is cleared only when a dialog was shown; if showing it failed in
			// onPreExecute, mGetuserAsync stays set.
			if (mDialog != null) {
				
				mDialog.dismiss();
				mGetuserAsync = null;
				
			}
			
			if (mGetGroupUsersResParser != null) {
				
				// Rows are built, and the button and fields made visible, only when Response is
				// non-null.
				if(mGetGroupUsersResParser.Response != null ){
					
					
					btnUpdate.setVisibility(View.VISIBLE);
					etGrpName.setVisibility(View.VISIBLE);
					etGrpDescp.setVisibility(View.VISIBLE);
					
					for (int i = 0; i < mGetGroupUsersResParser.List
							.size(); i++) {

						mGroupUserSubPojo = new GroupUserSubPojo();

						// Each missing field becomes an empty string, so the rows built here never
						// carry a null Id, GroupId, UserId or UserName.
						if (mGetGroupUsersResParser.List.get(i).Id != null) {

							mGroupUserSubPojo
									.setId(mGetGroupUsersResParser.List.get(i).Id);
						}

						else {
							mGroupUserSubPojo.setId("");
						}

						if (mGetGroupUsersResParser.List.get(i).GroupId != null) {

							mGroupUserSubPojo
									.setGroupId(mGetGroupUsersResParser.List.get(i).GroupId);
						}

						else {
							mGroupUserSubPojo.setGroupId("");
						}
						
						if (mGetGroupUsersResParser.List.get(i).UserId != null) {

							mGroupUserSubPojo
									.setUserId(mGetGroupUsersResParser.List.get(i).UserId);
						}

						else {
							mGroupUserSubPojo.setUserId("");
						}
						if (mGetGroupUsersResParser.List.get(i).UserName != null) {

							mGroupUserSubPojo
									.setUserName(mGetGroupUsersResParser.List.get(i).UserName);
						}

						else {
							mGroupUserSubPojo.setUserName("");
						}

						mArrayGroupUserSubPojo.add(mGroupUserSubPojo);
					}

				

				}
			
			}
			 // The adapter is created even when loading failed, so the list and the search filter
			 // work on an empty list.
			 mGroupUsersListAdapter = new GroupUsersListAdapter(
					 getActivity(), mArrayGroupUserSubPojo);
			 lvUsers.setAdapter(mGroupUsersListAdapter);
			 mGroupUsersListAdapter.notifyDataSetChanged();

		
		
		} 
		@Override 
		protected void onPreExecute() {
			
			try {

				// If the fragment has been detached, getActivity() is null and the exception is
				// printed; the task then runs without a dialog.
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} }
	
	/**
	 * Sends the update. If the reply carries a Response message, that text is shown and the screen
	 * returns to FragmentGroup; if not, "Not Success" is shown and the screen stays.
	 */
	private class UpdateGroupAsyncTask extends AsyncTask<String, String, String> { 
		private String resp; 
		@Override 
		protected String doInBackground(String... params) {
			
			CallUpdateGroup();
			return resp; } 
		@Override 
		protected void onPostExecute(String result) {
			
			if (mDialog != null) {
				
				mDialog.dismiss();
				mUpdateGroupAsyncTask = null;
				
			}
			
			// When no reply was parsed, neither toast appears and the screen stays as it is.
			if (mUpdateGroupResParser != null) {

				if (mUpdateGroupResParser.Response != null) {

					Toast.makeText(getActivity(), mUpdateGroupResParser.Response, Toast.LENGTH_SHORT).show();
					
					fragment=new FragmentGroup();
					setFragment(fragment);
	
				} else {

					Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();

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

		} }

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
