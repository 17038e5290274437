/*
 * Lists the signed-in user's goals and deletes one on request. onCreate reads the user id from
 * preferences and starts ListGoal. ListGoal fetches the goals in the background, parses the JSON
 * with Gson, copies each entry into a GoalSubPojo with empty strings for missing fields, and binds
 * the list to the list view. Tapping a row stores that goal's id in GoalId, asks for confirmation
 * and runs DeleteAsync. DeleteAsync sends the delete in the background and then restarts this
 * screen, so ListGoal fetches the list anew. Both tasks share mDialog for the wait spinner and
 * leave their parsed responses in fields that are read later on the main thread.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class GoalList extends Activity {

	private Gson gson;

	private ListView listView;

	private ProgressDialog mDialog;
	/**
	 * Held only while the list load runs; onPostExecute clears it when a wait dialog exists.
	 */
	private ListGoal mListAsync;

	private ImageView iv_drawer_icon;
	private TextView tv_tittle;

	private DeleteAsync mDeleteAsync;

	/**
	 * Filled by the background calls and read in onPostExecute; each stays null when the response
	 * is null or the call throws.
	 */
	private DeleteGoalResParser mDeleteGoalResParser;
	private GetGoalByUserIDSupResParser mGetGoalByUserIDSupResParser;


	private GoalSuperPojo mGoalSuperPojo;
	private GoalSubPojo mGoalSubPojo;
	
	GoalListAdapter mDataListAdapter;
	/**
	 * Backs the adapter, so a row position in the list view indexes straight into this list, which
	 * the item click relies on.
	 */
	private ArrayList<GoalSubPojo> mArrayGoalSubList;
	private String format = "";

	String userId;
	String GoalId;
	public static int sumSteps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal_list);

		getID();
		
		// Read before ListGoal starts because CallAllGoals sends this id; "0" is used when no id
		// was saved.
		userId = CommonMethods.getPrefsData(GoalList.this, "UserId", "0");

		mListAsync = new ListGoal();
		mListAsync.execute();

		// Assigned after execute yet still ready in time: onPreExecute runs here synchronously,
		// and onPostExecute, which fills this list, is posted to the main thread and cannot run
		// until onCreate returns.
		mArrayGoalSubList = new ArrayList<GoalSubPojo>();

	}
 
	private void getID() {
		listView = (ListView) findViewById(R.id.lst_goal);
		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("Goal List");

		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Captured at tap time because DeleteAsync reads GoalId later on its background
				// thread; an Id that arrived null was stored as an empty string.
				GoalId = String.valueOf(mArrayGoalSubList.get(position).Id);
				// Saves "0" in preferences under a key that is the goal's id itself, so goal 42
				// writes key "42".
				CommonMethods.setPrefsData(GoalList.this, GoalId, "0");
				
				
				
				AlertDialog.Builder alert = new AlertDialog.Builder(
						view.getContext());
				alert.setTitle("Do you want to delete goal ?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog, int whichButton) {

								// A new task each time, since an AsyncTask instance can be
								// executed only once.
								mDeleteAsync = new DeleteAsync();
								mDeleteAsync.execute();
								dialog.dismiss();

							}
						});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
				alert.show();

			}
		});

	}

	/**
	 * Blocking call, run from DeleteAsync.doInBackground. A null response or an exception leaves
	 * mDeleteGoalResParser unchanged, and the screen is restarted either way.
	 */
	public void CallDeleteGoalSerivce() {

		gson = new Gson();
		try {
			ServiceCall mServiceCall = new ServiceCall(GoalList.this, "");
			String responce = mServiceCall.DeleteGoal(GoalId);

			if (responce != null) {
				mDeleteGoalResParser = gson.fromJson(responce,
						DeleteGoalResParser.class);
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
		protected void onPostExecute(String result) {
			// Dismisses the wait dialog before this screen is replaced.
			if (mDialog != null) {
				mDialog.dismiss();
				mDeleteAsync = null;
			}
			// Once the delete is done, the screen is refreshed by starting GoalList again rather
			// than by removing the row from the adapter.
			Intent i = new Intent(GoalList.this, GoalList.class);
			// In the default launch mode, CLEAR_TOP replaces the running GoalList and anything
			// above it with a new instance, whose onCreate runs ListGoal again, so the deleted
			// goal drops out of the list.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

			
			if (mDeleteGoalResParser != null) {
				if (mDeleteGoalResParser.Response != null) {

				}
			}

		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(GoalList.this, "",
						getString(R.string.please_wait), true);
				// Not cancelable, so the user cannot back out of the dialog while the delete is in
				// flight.
				mDialog.setCancelable(false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ListGoal extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {

			// Only fills mGetGoalByUserIDSupResParser; resp stays null, so onPostExecute's result
			// carries nothing.
			CallAllGoals();
			
			return resp;
		}

		public void CallAllGoals() {
			// The shared gson field is replaced on every call.
			gson = new Gson();
			try {
				ServiceCall mServiceCall = new ServiceCall(GoalList.this,
						"");
				String responce = mServiceCall.GetAllGoalByUserID(userId);
				
				if (responce != null) {
					mGetGoalByUserIDSupResParser = gson.fromJson(responce, GetGoalByUserIDSupResParser.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				// The list is revealed, and the task reference dropped, only when a dialog was
				// shown.
				listView.setVisibility(View.VISIBLE);
				mListAsync = null;
			}

			// A null parser means no response or a failed call; the list then stays empty, but the
			// adapter is still bound below.
			if (mGetGoalByUserIDSupResParser != null) {

				if (mGetGoalByUserIDSupResParser.Response != null) {
				
					for (int i = 0; i < mGetGoalByUserIDSupResParser.List.size(); i++) {
						
						// Each goal gets its own pojo, and every copied field that arrived null
						// becomes "", so the adapter and the click handler get no nulls for these
						// fields.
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

						if (mGetGoalByUserIDSupResParser.List.get(i).Id != null) {
							mGoalSubPojo.setId(mGetGoalByUserIDSupResParser.List.get(i).Id);
							// Written for every goal that has an id, so after the loop the "Id"
							// key holds the last such id; goals 5, 9 and 12 leave "12".
							CommonMethods.setPrefsData(GoalList.this , "Id", mGetGoalByUserIDSupResParser.List.get(i).Id);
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

						// Appends rather than replaces; each new instance starts with an empty
						// list.
						mArrayGoalSubList.add(mGoalSubPojo);

					}
					
				} else {
					Toast.makeText(GoalList.this, mGetGoalByUserIDSupResParser.Response, Toast.LENGTH_SHORT).show();
				}
			}
			// Runs even when nothing was parsed, which gives an empty list view.
			mDataListAdapter = new GoalListAdapter(GoalList.this, mArrayGoalSubList);
			listView.setAdapter(mDataListAdapter);
			mDataListAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			try {

				mDialog = ProgressDialog.show(GoalList.this, "",
						getString(R.string.please_wait), true);
				// Cancelable, unlike the delete dialog; cancelling only hides the dialog, and the
				// fetch keeps running and still fills the list.
				mDialog.setCancelable(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
