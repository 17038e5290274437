/*
 * Lets the user edit a group: it loads the group's members from the server in a background task
 * and shows them in a checkable, searchable list. It then sends the edited name, description and
 * checked user ids back as a JSON update. The group id, name and description are read from static
 * fields of FragmentGroup. Both a successful update and Cancel replace the activity's frame
 * container with a new FragmentGroup. GroupUsersListAsync fills mArrayUpdateGroupSubPojo and
 * builds the adapter, and the Update button and user-count label read the checked rows through
 * UpdateMyGroupAdapter.getBox(). A broadcast receiver registered from onResume to onPause rewrites
 * the user-count label.
 */
package com.belrimex.active_activestation.fragments;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.UpdateMyGroupAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.GetGroupUsersResParser;
import com.belrimex.active_activestation.parser.UpdateGroupReqParser;
import com.belrimex.active_activestation.parser.UpdateGroupResParser;
import com.belrimex.active_activestation.pojo.UpdateGroupSubPojo;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

@SuppressWarnings("unused")
public class FragmentUpdateMyGroup extends Fragment {
	View v;
	private View rootView;
	private TextView tvNumberCount;
	int position = 10;
	private String navText;
	private Activity context;
	private FragmentTransaction ftTransaction;
	Fragment fragment;
	private SearchView svGrpSearch;
	private ListView lstUpdateGroupUsers;

	private ProgressDialog mDialog;
	GroupUsersListAsync mGroupUsersListAsync;
	GetGroupUsersResParser mGetGroupUsersResParser;
	UpdateMyGroupAdapter mUpdateMyGroupAdapter;
	
	/**
	 * Rows built from the server's user list; the adapter is created over this list, so it must
	 * exist before GroupUsersListAsync.onPostExecute runs.
	 */
	private ArrayList<UpdateGroupSubPojo> mArrayUpdateGroupSubPojo;
	UpdateGroupSubPojo mUpdateGroupSubPojo;
	
	/**
	 * Snapshot of CheckBoxlistName, taken each time the users dialog opens.
	 */
	String [] arr ;
	String TAG = "FragmentUpdateMyGroup";

	private FrameLayout mContainer;

	public FragmentUpdateMyGroup() {

	}
	/**
	 * position and navText are only set through these constructors; the no-argument one leaves
	 * position at 10 and navText null.
	 */
	@SuppressLint("ValidFragment")
	public FragmentUpdateMyGroup(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}


	@SuppressLint("ValidFragment")
	public FragmentUpdateMyGroup(String navText) {
		this.navText = navText;
	}

	private Button btnUpdate;
	private Button btnCancel;
	
	private EditText etGrpName;
	private EditText etGrpDescp;
	
	private BroadcastReceiver mUserCountReceiver;
	UpdateGroupReqParser mUpdateGroupReqParser;
	UpdateGroupResParser mUpdateGroupResParser;
	UpdateGroupAsyncTask mUpdateGroupAsyncTask;

	private String oldUsers;

	/**
	 * Set in UpdateDialog to the id of the last checked row.
	 */
	private String totalUsers;

	/**
	 * Grows by every checked name each time showResult runs and is not reset in this class.
	 */
	private String totalNames;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.updatemygroup, null);
		context = getActivity();
		loadID(rootView);
		return rootView;

	}

	private void loadID(View rootView) {
		// Looked up in the activity rather than rootView, because setFragment replaces the
		// contents of that activity container.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Records a flag in shared preferences under this key while the screen is built.
		CommonMethods.setPrefsData(context, "fragment_list_update", "fragment_in");
		
		lstUpdateGroupUsers = (ListView) rootView.findViewById(R.id.updategrplist);
		svGrpSearch = (SearchView) rootView.findViewById(R.id.search);
		tvNumberCount = (TextView) rootView.findViewById(R.id.UserCount);
		
		btnUpdate = (Button) rootView.findViewById(R.id.btn_update);
		btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		
		etGrpName = (EditText) rootView.findViewById(R.id.etName);
		etGrpDescp = (EditText) rootView.findViewById(R.id.etDescrip);
		
		// Read once when the view is built, so later changes to the FragmentGroup fields do not
		// reach these boxes.
		etGrpName.setText(FragmentGroup.GroupName);
		etGrpDescp.setText(FragmentGroup.GroupDescription);
		
		tvNumberCount.setFocusable(false);
		// This exact text is what the click listener below treats as an empty list.
		tvNumberCount.setText("Users : " + 0);
		
		// Keep the parent from stealing touch events while the list is being scrolled
		lstUpdateGroupUsers.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// The list gets the event itself, and returning true keeps any other listener from
				// seeing it.
				v.onTouchEvent(event);
				return true;
			}
		});
		
		tvNumberCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zero from either the initial text or the receiver gives exactly "Users : 0", so
				// both end in the toast.
				if(tvNumberCount.getText().toString().equals("Users : 0")){
					Toast.makeText(getActivity(), "No user in list", Toast.LENGTH_SHORT).show();
				}
				else{
					// Order matters: showResult fills CheckBoxlistName before the dialog turns it
					// into an array.
					showResult(v);
					showCreateUserDialog();
				}
			}
		});

		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateDialog(v);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment = new FragmentGroup();
				setFragment(fragment);
				getActivity().overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
			}
		});
		
		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}
			@Override
			public boolean onQueryTextChange(final String newText) {
				// Filtering goes through the adapter, and any query change also makes the list and
				// both buttons visible.
				mUpdateMyGroupAdapter.getFilter().filter(newText);
				lstUpdateGroupUsers.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.VISIBLE);
				tvNumberCount.setFocusable(true);
				return false;
			}
		};
		svGrpSearch.setOnQueryTextListener(textChangeListener);
		// Looks up the platform id of the SearchView's inner text field by name so its text can be
		// turned white.
		int id = svGrpSearch.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) svGrpSearch.findViewById(id);
		textView.setTextColor(Color.WHITE);
		
		mGroupUsersListAsync = new GroupUsersListAsync();
		mGroupUsersListAsync.execute();
		// Created after execute() is called, but onPostExecute runs later on the main thread,
		// after loadID has returned, so the list is ready by then.
		mArrayUpdateGroupSubPojo = new ArrayList<UpdateGroupSubPojo>();
	}

	protected void showCreateUserDialog() {
		final Dialog dialogUsers = new Dialog(getActivity(),R.style.UsersDetails);
		dialogUsers.setContentView(R.layout.usersdetails);
		ListView UsersList = (ListView) dialogUsers.findViewById(R.id.usersList);
		arr = (String[]) CheckBoxlistName.toArray(new String[CheckBoxlistName.size()]);
		ArrayAdapter<String> adapter = new  ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,arr);
		UsersList.setAdapter(adapter);
		ImageView iv_drawer_icon = (ImageView) dialogUsers.findViewById(R.id.iv_drawer_icon);
		TextView tv_tittle = (TextView) dialogUsers.findViewById(R.id.tv_tittle);
		tv_tittle.setText("User details");
		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing on close means the next showResult starts from an empty name list
				// instead of repeating names.
				CheckBoxlistName.clear();
				dialogUsers.cancel();
			}
		});
		dialogUsers.setOnKeyListener(new Dialog.OnKeyListener() {
		    @Override
		    public boolean onKey(DialogInterface arg0, int keyCode,
		            KeyEvent event) {
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        	CheckBoxlistName.clear();
		            dialogUsers.cancel();
		        }
		        // Returns true for every key, not only Back, so the dialog consumes all key
		        // events.
		        return true;
		    }
		});
		dialogUsers.show();	
	}
			

	ArrayList CheckBoxlistName = new ArrayList();
	ArrayList CheckBoxlistUserId = new ArrayList(); 

	public void showResult(View v) {
		// Checked names are appended to whatever CheckBoxlistName already holds.
		for (UpdateGroupSubPojo p : UpdateMyGroupAdapter.getBox()) {
				   if (p.box){	     
				     CheckBoxlistName.add(p.UserName);
					totalNames = totalNames + p.UserName;
		     }
		}
	}
	public void UpdateDialog(View v) {
		// Cleared first so repeated taps send only the current selection; checking ids "4" and "9"
		// gives [4, 9] with totalUsers "9".
		CheckBoxlistUserId.clear();
		for (UpdateGroupSubPojo p : UpdateMyGroupAdapter.getBox()) {
			   if (p.box){	     
				     CheckBoxlistUserId.add(p.UserId);
				     totalUsers = p.UserId;
			}
	}
		// With nothing checked no request is made, only the toast.
		if(CheckBoxlistUserId.size() == 0){
			Toast.makeText(getActivity(), "please select atleast one user" , Toast.LENGTH_SHORT).show();
		}
		else{
			mUpdateGroupAsyncTask = new UpdateGroupAsyncTask();
			mUpdateGroupAsyncTask.execute();
		}
		
		
	}
	
	@Override
	public void onResume() {
	super.onResume();
	IntentFilter intentFilter = new IntentFilter("android.intent.action.MAINUserCount");
	mUserCountReceiver = new BroadcastReceiver() {

       @Override
       public void onReceive(Context arg0, Intent intent) {
           // The extra must be decimal integer text; parsing reformats it, so "07" shows as "Users
           // : 7".
           String userCount = intent.getExtras().getString("userCount");
           int total = Integer.parseInt(userCount);
           tvNumberCount.setText("Users : "+ String.valueOf(total));
       }
   };
   getActivity().registerReceiver(mUserCountReceiver, intentFilter);
	}
	@Override
	public void onPause() {
		super.onPause();
		// onResume registers a new one each time
		getActivity().unregisterReceiver(mUserCountReceiver);
	}
	protected void setFragment(Fragment fragment) {
		// Replaces whatever fragment is in the activity's frame container with the given one.
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
		
	}
	
	public void CallGroupDetail() {
		Gson gson = new Gson();
		try { 
			ServiceCall call = new ServiceCall(getActivity(), "");
			String responce = call.GroupUsersList(FragmentGroup.GroupId);
			Log.e(TAG, "Responce in Class : " + responce);
			// A null response leaves mGetGroupUsersResParser as it was.
			if (responce != null) {
				mGetGroupUsersResParser = gson.fromJson(responce,GetGroupUsersResParser.class);
			}
		} catch (Exception e) {	
				e.printStackTrace();
				}
	}
	
	public void CallUpdateGroup() {
		Gson gson = new Gson();
		try {	
			mUpdateGroupReqParser = new UpdateGroupReqParser();
			
			// Falls back to "0" when no user id has been saved.
			String userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0"); 
			mUpdateGroupReqParser.Id			  =		FragmentGroup.GroupId;
			mUpdateGroupReqParser.Name		      = 	etGrpName.getText().toString().trim();
			mUpdateGroupReqParser.Description	  =		etGrpDescp.getText().toString().trim();
			mUpdateGroupReqParser.GroupCreatedBy  =		userId;
			// One slot per checked id, each parsed to int, so ["4", "9"] becomes [4, 9]; a
			// non-numeric id throws, the catch below swallows it and mUpdateGroupResParser keeps
			// its previous value.
			mUpdateGroupReqParser.AssignUserId    = new int[(CheckBoxlistUserId.size())];
			for(int i = 0; i < CheckBoxlistUserId.size(); i++) {
				String userid;
				userid =  (String) CheckBoxlistUserId.get(i);
				mUpdateGroupReqParser.AssignUserId[i] = Integer.parseInt(userid);
			}
			String url = Cons.BASE_URL + "common/updategroup";
			// The request body is the request object serialized by Gson as UTF-8 JSON.
			JsonServiceCall call = new JsonServiceCall(getActivity(), url,
					new StringEntity(gson.toJson(mUpdateGroupReqParser),
							"UTF-8"));
			String resp = call.getServiceResponse();
			mUpdateGroupResParser = gson.fromJson(resp,
					UpdateGroupResParser.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@SuppressWarnings("rawtypes")
	private class UpdateGroupAsyncTask extends AsyncTask<String, String, String> {
		private String resp;
		@Override
		protected String doInBackground(String... params) {
			CallUpdateGroup();
			// resp is never assigned, so the task result is null; onPostExecute reads
			// mUpdateGroupResParser instead.
			return resp;
		}
		@Override
		protected void onPostExecute(String result) {
			// The task reference is dropped only when a progress dialog was shown.
			if (mDialog != null) {
				mDialog.dismiss();
				mUpdateGroupAsyncTask = null;
			}
			// Success is judged by a non-null Response, whose text is shown before returning to
			// FragmentGroup and clearing the selected ids.
			if (mUpdateGroupResParser != null) {
				if (mUpdateGroupResParser.Response != null) {
						Toast.makeText(getActivity(),
								mUpdateGroupResParser.Response,
								Toast.LENGTH_SHORT).show();
						fragment = new FragmentGroup();
						setFragment(fragment);
						CheckBoxlistUserId.clear();
						Toast.makeText(getActivity(), String.valueOf(CheckBoxlistUserId.size()), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT)
							.show();
				}
			}
			}
		@Override
		protected void onPreExecute() {
			// If the dialog cannot be shown, mDialog is left as it was and the task still runs.
			try {
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private class GroupUsersListAsync extends AsyncTask<String, String, String> {
		private String resp;
		@Override
		protected String doInBackground(String... params) {
			CallGroupDetail();
			return resp;
		}
		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				mGroupUsersListAsync = null;
			}
			// The else branch belongs to the null-parser check, so "Not Success" appears only when
			// nothing was parsed; a null Response shows no message.
			if (mGetGroupUsersResParser != null) {
				if(mGetGroupUsersResParser.Response != null) {
					etGrpName.setVisibility(View.VISIBLE);
					etGrpDescp.setVisibility(View.VISIBLE);
					// Each entry is copied with null fields replaced by "", so an entry with no
					// UserName gets an empty name.
					for (int i  = 0; i < mGetGroupUsersResParser.List.size(); i++) {
						
						mUpdateGroupSubPojo = new UpdateGroupSubPojo();
						if(mGetGroupUsersResParser.List.get(i).Id != null){
							mUpdateGroupSubPojo.setId(mGetGroupUsersResParser.List.get(i).Id);
						}
						else{
							mUpdateGroupSubPojo.setId("");
						}
						
						if(mGetGroupUsersResParser.List.get(i).GroupId != null){
							mUpdateGroupSubPojo.setGroupId(mGetGroupUsersResParser.List.get(i).GroupId);
						}
						else{
							mUpdateGroupSubPojo.setGroupId("");
						}
						
						if(mGetGroupUsersResParser.List.get(i).UserId != null){
							mUpdateGroupSubPojo.setUserId(mGetGroupUsersResParser.List.get(i).UserId);
						}
						else{
							mUpdateGroupSubPojo.setUserId("");
						}
						if(mGetGroupUsersResParser.List.get(i).UserName != null){
							mUpdateGroupSubPojo.setUserName(mGetGroupUsersResParser.List.get(i).UserName);
						}
						else{
							mUpdateGroupSubPojo.setUserName("");
						}
						mArrayUpdateGroupSubPojo.add(mUpdateGroupSubPojo);
					}
					}
				} else {
					Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();
				}
				// The adapter is built in every case, so a failed load shows whatever the list
				// holds, empty on a fresh screen.
				mUpdateMyGroupAdapter = new UpdateMyGroupAdapter(getActivity(),
						mArrayUpdateGroupSubPojo);
						lstUpdateGroupUsers.setAdapter(mUpdateMyGroupAdapter);
						mUpdateMyGroupAdapter.notifyDataSetChanged();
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
