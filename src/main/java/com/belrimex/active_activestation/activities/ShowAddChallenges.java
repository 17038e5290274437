/*
 * Shows the details of one challenge passed in through intent extras, and lists the users it was
 * assigned to with their status, fetched from a web service. onCreate reads the extras into string
 * fields. getID binds those fields to the views and hides the miles or walk-time rows when those
 * values are zero. ShowStatusAsync then runs the service call off the UI thread. Its background
 * step only parses the JSON into mShowStatusSupResParser; onPostExecute, back on the UI thread,
 * copies each assigned user into mArrayShowStatusSubPojo and hands that list to ShowStatusAdapter.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.ShowStatusAdapter;
import com.belrimex.active_activestation.parser.ShowStatusSupResParser;
import com.belrimex.active_activestation.pojo.ShowStatusSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

public class ShowAddChallenges extends Activity{

    private LinearLayout ll_miles,ll_times;
    private TextView tvName,tvCalories,tvStartDate,tvEndDate,tvMiles,tvWalkTime,tvSteps;
    private String Name,StartDate,EndDate,Steps,Calories,Miles,WalkTime,ChallengeID;

    ShowStatusSubPojo mShowStatusSubPojo;
    ShowStatusAdapter mDataListAdapter;
    private Gson gson;
    private ShowStatusAsync mListAsync;
    private ListView listView;
    ShowStatusSupResParser mShowStatusSupResParser;
    private ArrayList<ShowStatusSubPojo> mArrayShowStatusSubPojo;
    private ImageView iv_drawer_icon;
    private TextView tv_tittle;
    private ProgressDialog mDialog;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_add_challenges);

        iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Details");
        iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

      // Every extra read here must be present, because a missing key makes get return null and the
      // following toString then throws inside onCreate.
      ChallengeID = getIntent().getExtras().get("Id").toString();
        StartDate = getIntent().getExtras().get("StartDateString").toString();
        EndDate = getIntent().getExtras().get("EndDateString").toString();
        Steps = getIntent().getExtras().get("Steps").toString();
        Calories = getIntent().getExtras().get("Calorie").toString();
        Miles = getIntent().getExtras().get("Miles").toString();
        WalkTime = getIntent().getExtras().get("WalkTime").toString();

        // getID must run after the fields are filled, since it copies them into the text views and
        // tests Miles and WalkTime.
        getID();

        mListAsync=new  ShowStatusAsync();
        mListAsync.execute();
        // The list is created after execute() but still before onPostExecute uses it, because
        // onPostExecute is queued on the same UI thread that is finishing onCreate.
        mArrayShowStatusSubPojo=new ArrayList<ShowStatusSubPojo>();
    }

    private void getID(){
        listView = (ListView)findViewById(R.id.lst_challenge);
        ll_miles  = (LinearLayout)findViewById(R.id.ll_miles);
        ll_times = (LinearLayout)findViewById(R.id.ll_times);
        tvStartDate= (TextView)findViewById(R.id.et_starttime);
        tvStartDate.setText(StartDate);
        tvEndDate= (TextView)findViewById(R.id.et_endtime);
        tvEndDate.setText(EndDate);
        tvCalories= (TextView)findViewById(R.id.et_calories);
        tvCalories.setText(Calories);
        tvMiles= (TextView)findViewById(R.id.et_miles);
        tvMiles.setText(Miles);
        tvWalkTime= (TextView)findViewById(R.id.et_walktime);
        tvWalkTime.setText(WalkTime);
        tvSteps=(TextView)findViewById(R.id.et_steps);
        tvSteps.setText(Steps);

        // These are exact string comparisons: "0.00" hides the miles row but "0" or "0.0" would
        // not, and only a WalkTime of exactly "0" hides the time row.
        if(Miles.equals("0.00")){
            ll_miles.setVisibility(View.GONE);
        }
        if(WalkTime.equals("0")){
            ll_times.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the assigned-user list for ChallengeID; the parsed result reaches the UI thread
     * through the outer field mShowStatusSupResParser rather than through the task's return value.
     */
    private class ShowStatusAsync extends AsyncTask<String, String, String> {
        private String resp;
        @Override
        protected String doInBackground( String... params) {
            ShowStatusCallService();
            return resp;
        }
        public void ShowStatusCallService() {
            gson = new Gson();
            // A null response or any exception leaves mShowStatusSupResParser null, so
            // onPostExecute then binds an empty list.
            try {
                ServiceCall mServiceCall = new ServiceCall(ShowAddChallenges.this, "");
                String respocnce = mServiceCall.ShowStatusService(ChallengeID);
                if (respocnce != null) {
                    mShowStatusSupResParser = gson.fromJson(respocnce, ShowStatusSupResParser.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String result) {
            if (mDialog != null) {
                listView.setVisibility(View.VISIBLE);
                mListAsync = null;
            }
            if (mShowStatusSupResParser != null) {

                // Rows are built only when the reply parsed and carries an Id, and GetAssignUser
                // is iterated without a null check, so it must be present whenever Id is.
                if (mShowStatusSupResParser.Id != null) {
                    for (int i = 0; i < mShowStatusSupResParser.GetAssignUser.size(); i++) {
                        // Each user gets a fresh pojo, and any null field becomes an empty string
                        // before the pojo is added.
                        mShowStatusSubPojo = new ShowStatusSubPojo();
                        if (mShowStatusSupResParser.GetAssignUser.get(i).AssignUserId != null) {
                            mShowStatusSubPojo.setAssignUserId(mShowStatusSupResParser.GetAssignUser.get(i).AssignUserId);
                        } else {
                            mShowStatusSubPojo.setAssignUserId("");
                        }
                        if (mShowStatusSupResParser.GetAssignUser.get(i).AssignUser != null) {
                            mShowStatusSubPojo.setAssignUser(mShowStatusSupResParser.GetAssignUser.get(i).AssignUser);
                        } else {
                            mShowStatusSubPojo.setAssignUser("");
                        }
                        if (mShowStatusSupResParser.GetAssignUser.get(i).Status != null) {
                            mShowStatusSubPojo.setStatus(mShowStatusSupResParser.GetAssignUser.get(i).Status);
                        } else {
                            mShowStatusSubPojo.setStatus("");
                        }

                        mArrayShowStatusSubPojo.add(mShowStatusSubPojo);
                    }
                }
            }
            // The adapter is set even when nothing was added, so the list then shows no rows.
            mDataListAdapter = new ShowStatusAdapter(ShowAddChallenges.this, mArrayShowStatusSubPojo);
            listView.setAdapter(mDataListAdapter);
            mDataListAdapter.notifyDataSetChanged();
        }
    }
}
