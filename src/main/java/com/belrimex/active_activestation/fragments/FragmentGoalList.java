/*
 * Shows the signed-in user's goals in a list and lets the user delete one by tapping its row.
 * onCreateView reads UserId from preferences and starts ListGoal. ListGoal fetches the goals on a
 * background thread, turns each reply entry into a GoalSubPojo with empty strings for missing
 * fields, and binds them to a GoalListAdapter. Tapping a row asks for confirmation, then
 * DeleteAsync sends the delete for the id held in GoalId while the row leaves the list at once.
 * Both tasks share the mDialog and gson fields, and the back button swaps in FragmentGoalActivity.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.GoalListAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.DeleteGoalResParser;
import com.belrimex.active_activestation.parser.GetGoalByUserIDSupResParser;
import com.belrimex.active_activestation.pojo.GoalSubPojo;
import com.belrimex.active_activestation.pojo.GoalSuperPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

public class FragmentGoalList extends Fragment{

	public static int sumSteps;

	// ----------Main- parameters---------

	private View rootView;
	private Activity context;
	int position = 10;
	private String format = "";
	private String navText;
	private TextView tv_tittle;
	private ImageView iv_drawer_icon;
	private FrameLayout mContainer;
	private FragmentTransaction ftTransaction;
	Fragment fragment;
	private Button btnBack;

	private ListView listView;
	// ---------- parsers & adapters---------

	private Gson gson;
	private ProgressDialog mDialog;


	// ---------- AsyncTask---------

	private ListGoal mListAsync;

	// ---------- Pojo---------

	private GoalSubPojo mGoalSubPojo;
	private GoalSuperPojo mGoalSuperPojo;
	/**
	 * Rows behind the adapter: ListGoal.onPostExecute fills it and the delete dialog shrinks it,
	 * so a list view position indexes straight into it.
	 */
	private ArrayList<GoalSubPojo> mArrayGoalSubList;

	// ---------- Parser---------

	private  GetGoalByUserIDSupResParser mGetGoalByUserIDSupResParser;

	// ---------- Adapter---------
	GoalListAdapter mDataListAdapter;
	public FragmentGoalList() {
	}
	String GoalId,userId;
	@SuppressLint("ValidFragment")
	public FragmentGoalList(int position, String navText) {
		this.position = position;
		this.navText = navText;
	}

	@SuppressLint("ValidFragment")
	public FragmentGoalList(String navText) {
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
				R.layout.activity_goal_list, null);

		context = getActivity();
		loadID(rootView);

		// Falls back to "0" when no UserId is stored; it is set before the task starts because
		// CallAllGoals reads the field on the background thread.
		userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
		mListAsync = new ListGoal();
		mListAsync.execute();
		// Creating the list after execute() still works: onPostExecute, which fills it, is posted
		// to the main thread and so runs only after this method returns.
		mArrayGoalSubList = new ArrayList<GoalSubPojo>();
		return rootView;
	}

	// ---------------------------------------Common Methods-----------------------------------------------

	private void loadID(View rootView) {
		// frame_container is in the host activity's layout, not in rootView; setFragment relies on
		// this lookup.
		mContainer = (FrameLayout) getActivity().findViewById(
				R.id.frame_container);
		// The flag is added to the host window; onDestroyView clears it again.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		btnBack = (Button)rootView.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fragment = new FragmentGoalActivity();
				setFragment(fragment);
			}
		});
		listView = (ListView)rootView.findViewById(R.id.lst_goal);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The click position indexes mArrayGoalSubList directly because the adapter was
				// built from that same list.
				GoalId = String.valueOf(mArrayGoalSubList.get(position).Id);
				// Stores "0" under a preference key equal to the goal id.
				CommonMethods.setPrefsData(getActivity(),GoalId,"0");
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
						.setTitle("Do you want to delete goal ?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// The delete reads the GoalId field on the background thread, so
								// GoalId must be set before the task runs.
								mDeleteAsync = new DeleteAsync();
								mDeleteAsync.execute();
								// The row is removed and the adapter refreshed without waiting for
								// the server's reply.
								mArrayGoalSubList.remove(position);
								mDataListAdapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						});
				builder.show();
		}
		});
	}

	//----------------------list goal asynctask-------------------------------

	private class ListGoal extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallAllGoals();

			return resp;
		}

		// calling goal list service
		public void CallAllGoals() {

			// The gson field is shared, and CallDeleteGoalSerivce reassigns it too.
			gson = new Gson();

			try {

				ServiceCall mServiceCall = new ServiceCall(getActivity(), "");

				String responce = mServiceCall.GetAllGoalByUserID(userId);
				if (responce != null) {
					// When the response is null or an exception is thrown, the parser field keeps
					// its earlier value, which is null on the first load; onPostExecute checks it
					// for null.
					mGetGoalByUserIDSupResParser = gson.fromJson(responce,GetGoalByUserIDSupResParser.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			// The list view is made visible only here, and only when a progress dialog was
			// actually shown.
			if (mDialog != null) {

				mDialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				mListAsync = null;
			}

			if (mGetGoalByUserIDSupResParser != null) {
				// Both Response and List must be present; if either is missing, the Response text
				// is toasted instead and no rows are added.
				if (mGetGoalByUserIDSupResParser.Response != null && mGetGoalByUserIDSupResParser.List != null) {


					// Each field is copied with null replaced by "". For example, an entry with
					// Steps null and Miles "2" yields steps "" and miles "2".
					for(int i=0;i<mGetGoalByUserIDSupResParser.List.size();i++){
						mGoalSubPojo = new GoalSubPojo();
						if (mGetGoalByUserIDSupResParser.List.get(i).Id != null) {
							mGoalSubPojo.setId(mGetGoalByUserIDSupResParser.List.get(i).Id);
						} else {
							mGoalSubPojo.setId("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).StartDateString != null) {
							mGoalSubPojo.setStartDateString(mGetGoalByUserIDSupResParser.List.get(i).StartDateString);
						} else {
							mGoalSubPojo.setStartDateString("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).EndDateString != null) {
							mGoalSubPojo.setEndDateString(mGetGoalByUserIDSupResParser.List.get(i).EndDateString);
						} else {
							mGoalSubPojo.setEndDateString("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).Calorie != null) {
							mGoalSubPojo.setCalorie(mGetGoalByUserIDSupResParser.List.get(i).Calorie);
						} else {
							mGoalSubPojo.setCalorie("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).Steps != null) {
							mGoalSubPojo.setSteps(mGetGoalByUserIDSupResParser.List.get(i).Steps);
						} else {
							mGoalSubPojo.setSteps("");
						}

						if (mGetGoalByUserIDSupResParser.List.get(i).Miles != null) {
							mGoalSubPojo.setMiles(mGetGoalByUserIDSupResParser.List.get(i).Miles);
						} else {
							mGoalSubPojo.setMiles("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).WalkTime != null) {
							mGoalSubPojo.setWalkTime(mGetGoalByUserIDSupResParser.List.get(i).WalkTime);
						} else {
							mGoalSubPojo.setWalkTime("");
						}

						// The id is set a second time here, and the "Id" preference is overwritten
						// on each pass, so after the loop it holds the last non-null entry id.
						if (mGetGoalByUserIDSupResParser.List.get(i).Id != null) {
							mGoalSubPojo.setId(mGetGoalByUserIDSupResParser.List.get(i).Id);
							CommonMethods.setPrefsData(getActivity(),"Id",mGetGoalByUserIDSupResParser.List.get(i).Id);
						} else {
							mGoalSubPojo.setId("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).GoalName != null) {
							mGoalSubPojo.setGoalName(mGetGoalByUserIDSupResParser.List.get(i).GoalName);
						} else {
							mGoalSubPojo.setGoalName("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).GoalTimeType != null) {
							mGoalSubPojo.setGoalTimeType(mGetGoalByUserIDSupResParser.List.get(i).GoalTimeType);
						} else {
							mGoalSubPojo.setGoalTimeType("");
						}
						if (mGetGoalByUserIDSupResParser.List.get(i).IsActive != null) {
							mGoalSubPojo.setIsActive(mGetGoalByUserIDSupResParser.List.get(i).IsActive);
						} else {
							mGoalSubPojo.setIsActive("");
						}
						mArrayGoalSubList.add(mGoalSubPojo);
					}


				} else {
					Toast.makeText(getActivity(),
							mGetGoalByUserIDSupResParser.Response, Toast.LENGTH_SHORT)
							.show();
				}
			}
			// The adapter is rebuilt even when nothing was parsed, so mDataListAdapter exists
			// before the delete dialog can call notifyDataSetChanged on it.
			mDataListAdapter = new GoalListAdapter(getActivity(), mArrayGoalSubList);
			listView.setAdapter(mDataListAdapter);

			mDataListAdapter.notifyDataSetChanged();



		}

		@Override
		protected void onPreExecute() {
			try {
				mDialog = ProgressDialog.show(getActivity(), "",
						getActivity().getString(R.string.please_wait), true);
				// The loading dialog can be cancelled by the user; the delete dialog below is not
				// cancellable.
				mDialog.setCancelable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	//----------------------delete goal asynctask-------------------------------

	private DeleteAsync mDeleteAsync;
	/**
	 * Reset to null at the start of each call, so a failed call never shows an earlier reply.
	 */
	private DeleteGoalResParser mDeleteGoalResParser;

	/**
	 * Deletes the goal in GoalId. It is called only from DeleteAsync's background thread.
	 * Exceptions are printed and leave mDeleteGoalResParser null.
	 */
	public void CallDeleteGoalSerivce() {

		gson = new Gson();
		mDeleteGoalResParser = null;

		try {

			ServiceCall mServiceCall = new ServiceCall(getActivity(), "");

			String responce = mServiceCall.DeleteGoal(GoalId);
			if (responce != null) {
				mDeleteGoalResParser = gson.fromJson(responce,DeleteGoalResParser.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private class DeleteAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			CallDeleteGoalSerivce();

			return resp;
		}

		@Override
		protected void onPostExecute(final String result) {
			// mDialog is shared by both tasks, so this dismisses whichever dialog was shown last.
			if (mDialog != null) {

				mDialog.dismiss();
				mDeleteAsync = null;
			}

			// "Deleted" appears only when the reply's Response is "Success"; another Response is
			// shown as it came. Without a Response nothing is shown.
			if (mDeleteGoalResParser != null) {
				if (mDeleteGoalResParser.Response != null) {

					Toast.makeText(getActivity(), "Success".equals(mDeleteGoalResParser.Response) ? "Deleted"
							: mDeleteGoalResParser.Response, Toast.LENGTH_SHORT).show();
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


	// ---------- Set Fragment---------
	protected void setFragment(Fragment fragment) {

		// Depends on mContainer from loadID, so it works only after onCreateView has run; commit()
		// schedules the swap rather than doing it at once.
		ftTransaction = getFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		ftTransaction.commit();
	}

	@Override
	public void onDestroyView() {
		// screen-on was asked for this screen: the window keeps it no longer than the screen
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroyView();
	}
}
