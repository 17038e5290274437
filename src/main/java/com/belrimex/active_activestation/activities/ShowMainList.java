/*
 * Lists the challenges the current user has sent, loaded from a web service, and opens
 * ShowAddChallenges with one challenge's fields when a row is tapped. onCreate binds the views in
 * getID and starts the AddedChallenge task. That task shows a blocking progress dialog, reads the
 * stored UserId, calls the service and parses the JSON into mAddedChallengesSupResParser off the
 * UI thread. onPostExecute dismisses the dialog and copies each entry into
 * mArrayAddedChallengesSubPojo, replacing nulls with empty strings and reordering dates to
 * month-day-year, then sets the adapter. The row click handler indexes that same list by position.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.AddedChallengeListAdapter;
import com.belrimex.active_activestation.adapter.GroupAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.AddedChallengesSupResParser;
import com.belrimex.active_activestation.pojo.AddedChallengesSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShowMainList extends Activity{
    private ListView AddList;
    private AddedChallengesSubPojo mAddedChallengesSubPojo;
    AddedChallengeListAdapter mDataListAdapter;
    private AddedChallengesSupResParser mAddedChallengesSupResParser;
    /**
     * Filled in onPostExecute and read by the row click listener by position; it is created in
     * onCreate after execute(), which is still before onPostExecute runs on the UI thread.
     */
    private ArrayList<AddedChallengesSubPojo> mArrayAddedChallengesSubPojo;
    private ProgressDialog mDialog;
    private Gson gson;
    private AddedChallenge mAddedChallenge;
    /**
     * Filled from the UserId preference in the background step, falling back to "0" when none is
     * stored.
     */
    String userId;
    Context context;
    private ImageView iv_drawer_icon;
    private TextView tv_tittle;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_main_list);

        getID();

        mAddedChallenge=new AddedChallenge();
        mAddedChallenge.execute();

        mArrayAddedChallengesSubPojo=new ArrayList<AddedChallengesSubPojo>();
	}

    private void getID(){
        iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Sent Challenges");
        iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAdapter.click="0";
                finish();
            }
        });

        AddList= (ListView)findViewById(R.id.lst_challenge);
        AddList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getApplicationContext(), ShowAddChallenges.class);
                mIntent.putExtra("Name", mArrayAddedChallengesSubPojo.get(position).Name);
                mIntent.putExtra("StartDateString", mArrayAddedChallengesSubPojo.get(position).StartDateString);
                mIntent.putExtra("EndDateString", mArrayAddedChallengesSubPojo.get(position).EndDateString);
                mIntent.putExtra("Steps", mArrayAddedChallengesSubPojo.get(position).Steps);
                mIntent.putExtra("Calorie", mArrayAddedChallengesSubPojo.get(position).Calorie);
                mIntent.putExtra("Miles", mArrayAddedChallengesSubPojo.get(position).Miles);
                mIntent.putExtra("WalkTime", mArrayAddedChallengesSubPojo.get(position).WalkTime);
                mIntent.putExtra("Id", mArrayAddedChallengesSubPojo.get(position).Id);
                // With CLEAR_TOP, if a ShowAddChallenges instance is already in the task, the
                // activities above it are cleared and it receives this intent.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

            }
        });

    }

    /**
     * Fetches the sent-challenge list; the parsed result crosses to the UI thread through the
     * outer field mAddedChallengesSupResParser, not through the return value.
     */
    private class AddedChallenge extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallAddedChallenges();
            return resp;
        }

        public void CallAddedChallenges() {
            gson = new Gson();
            try {
                // The preference lookup runs in the background before the call, so a user with no
                // stored UserId is queried as "0".
                userId = CommonMethods.getPrefsData(ShowMainList.this, "UserId", "0");
                ServiceCall mServiceCall = new ServiceCall(ShowMainList.this, "");
                String respocnce = mServiceCall.AddedChallenges(userId);
                // A null response or any exception leaves the parser null, and onPostExecute then
                // shows the no-sent-challenges dialog.
                if (respocnce != null) {
                    mAddedChallengesSupResParser = gson.fromJson(respocnce, AddedChallengesSupResParser.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPreExecute() {
            try {
                // Back can't dismiss this dialog; it closes only in onPostExecute. If show throws,
                // mDialog stays null and onPostExecute skips both the dismiss and making the list
                // visible.
                mDialog = ProgressDialog.show(ShowMainList.this, "", getString(R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            if (mDialog != null) {
                mDialog.dismiss();
                AddList.setVisibility(View.VISIBLE);

                mAddedChallenge = null;
            }
            if (mAddedChallengesSupResParser != null) {
                // Only a Response of exactly "Get" fills the list; any other value leaves it empty
                // without the alert, unlike a null parser. Response is read without a null check,
                // so a parsed reply must carry it.
                if (mAddedChallengesSupResParser.Response.equals("Get")) {
                    for (int i = 0; i < mAddedChallengesSupResParser.List.size(); i++) {
                        mAddedChallengesSubPojo = new AddedChallengesSubPojo();
                        if (mAddedChallengesSupResParser.List.get(i).Id != null) {
                            mAddedChallengesSubPojo.setId(mAddedChallengesSupResParser.List.get(i).Id);
                        } else {
                            mAddedChallengesSubPojo.setId("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).StartDateString != null) {
                            // The service sends day-month-year and the list shows month-day-year:
                            // for day 5 of month 3, the leading 05-03 becomes 03-05 and the year
                            // stays last.
                            String UpdateStartDate = parseDateToMMddyyyy(mAddedChallengesSupResParser.List.get(i).StartDateString);
                            mAddedChallengesSubPojo.setStartDateString(UpdateStartDate);
                        } else {
                            mAddedChallengesSubPojo.setStartDateString("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).EndDateString != null) {
                            String UpdateEndDate = parseDateToMMddyyyy(mAddedChallengesSupResParser.List.get(i).EndDateString);
                            mAddedChallengesSubPojo.setEndDateString(UpdateEndDate);
                        } else {
                            mAddedChallengesSubPojo.setEndDateString("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).Calorie != null) {
                            mAddedChallengesSubPojo.setCalorie(mAddedChallengesSupResParser.List.get(i).Calorie);
                        } else {
                            mAddedChallengesSubPojo.setCalorie("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).Steps != null) {
                            mAddedChallengesSubPojo.setSteps(mAddedChallengesSupResParser.List.get(i).Steps);
                        } else {
                            mAddedChallengesSubPojo.setSteps("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).Miles != null) {
                            mAddedChallengesSubPojo.setMiles(mAddedChallengesSupResParser.List.get(i).Miles);
                        } else {
                            mAddedChallengesSubPojo.setMiles("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).WalkTime != null) {
                            mAddedChallengesSubPojo.setWalkTime(mAddedChallengesSupResParser.List.get(i).WalkTime);
                        } else {
                            mAddedChallengesSubPojo.setWalkTime("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).Name != null) {
                            mAddedChallengesSubPojo.setName(mAddedChallengesSupResParser.List.get(i).Name);
                        } else {
                            mAddedChallengesSubPojo.setName("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).ChallengeType != null) {
                            mAddedChallengesSubPojo.setChallengeType(mAddedChallengesSupResParser.List.get(i).ChallengeType);
                        } else {
                            mAddedChallengesSubPojo.setChallengeType("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).GroupId != null) {
                            mAddedChallengesSubPojo.setGroupId(mAddedChallengesSupResParser.List.get(i).GroupId);
                        } else {
                            mAddedChallengesSubPojo.setGroupId("");
                        }
                        if (mAddedChallengesSupResParser.List.get(i).GroupName != null) {
                            mAddedChallengesSubPojo.setGroupName(mAddedChallengesSupResParser.List.get(i).GroupName);
                        } else {
                            mAddedChallengesSubPojo.setGroupName("");
                        }

                        mArrayAddedChallengesSubPojo.add(mAddedChallengesSubPojo);
                    }
                }
            } else{
                showalertdialog();
            }

            // The adapter is set on every path, including after the alert, so the list shows
            // whatever was collected, possibly nothing.
            mDataListAdapter = new AddedChallengeListAdapter(ShowMainList.this, mArrayAddedChallengesSubPojo);
            AddList.setAdapter(mDataListAdapter);
            mDataListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called only when nothing was parsed; the OK button just cancels the dialog and leaves this
     * activity open on an empty list.
     */
    public void showalertdialog(){
        final Dialog dialog = new Dialog(ShowMainList.this,R.style.alert_dialog);
        dialog.setContentView(R.layout.alertdialogs);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_OK);
        TextView alert_text = (TextView)dialog.findViewById(R.id.et_text);
        alert_text.setText("No sent challenges !");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Uses default-locale SimpleDateFormat instances, which are lenient, so out-of-range fields
     * roll over instead of failing. Parsing reads from the start and ignores trailing text. A
     * string that doesn't begin with a dd-MM-yyyy date throws ParseException, which is caught, so
     * the method returns null.
     */
    public String parseDateToMMddyyyy(String time) {
        String inputPattern = "dd-MM-yyyy";
        String outputPattern = "MM-dd-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }
}
