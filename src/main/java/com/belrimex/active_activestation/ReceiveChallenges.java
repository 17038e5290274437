/*
 * Lists the challenges the service returns for the signed-in user. onCreate sets the title, wires
 * the drawer icon back to MainActivity and starts AsyncTaskRunner. That task shows a
 * non-cancelable progress dialog. It reads the "UserId" preference and calls the challenge service
 * on a worker thread, and it stores the Gson-parsed reply in mMyChallengesResParser. On the UI
 * thread it copies each entry into a new MyChallengesSubPojo, replacing null fields with empty
 * strings and status codes with words. It appends each row to mArrayMyChallengesSubPojo and then
 * binds that list to the ListView through a ChallengesListAdapter.
 */
package com.belrimex.active_activestation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.adapter.ChallengesListAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.MyChallengesResParser;
import com.belrimex.active_activestation.pojo.MyChallengesSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

public class ReceiveChallenges extends Activity {
    private ImageView iv_drawer_icon;
    private TextView tv_tittle;
    private ListView listView;
    private AsyncTaskRunner mAsyncTaskRunner;
    private ProgressDialog mDialog;
    private MyChallengesResParser mMyChallengesResParser;
    /**
     * Rows handed to the adapter; they are added only in onPostExecute, one per entry in the
     * reply's List.
     */
    private ArrayList<MyChallengesSubPojo> mArrayMyChallengesSubPojo;
    /**
     * A scratch reference for the loop. A new object is made for each entry, so each row in the
     * list is a separate instance.
     */
    private MyChallengesSubPojo mMyChallengesSubPojo;
    ChallengesListAdapter mDataListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_challenges);

        iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Receive Challenges");
        iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and then finishes, so this screen is not left under it on the
                // back stack.
                Intent i = new Intent(
                        getApplicationContext(), MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.lst_challenge);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // execute() runs before the list below is created. This still works because onPostExecute
        // is posted to the UI thread, which is busy in onCreate until it returns, and onPostExecute
        // needs the list to exist by then.
        mAsyncTaskRunner = new AsyncTaskRunner();
        mAsyncTaskRunner.execute();
        mArrayMyChallengesSubPojo = new ArrayList<MyChallengesSubPojo>();
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallMyChallengeService();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // mDialog is non-null only if onPreExecute showed it, so the task reference is cleared
            // only in that case.
            if (mDialog != null) {
                mDialog.dismiss();
                mAsyncTaskRunner = null;
            }
            if (mMyChallengesResParser != null) {
                // Entries are read only when the reply's Response is set. A null reply or a null
                // Response adds no rows, but the adapter is still bound below, so the ListView
                // shows an empty list.
                if (mMyChallengesResParser.Response != null) {

                    // Builds one display row per entry, in the order the service sent them.
                    for (int i = 0; i < mMyChallengesResParser.List.size(); i++) {
                        mMyChallengesSubPojo = new MyChallengesSubPojo();

                        // Each field is copied as-is or replaced by "" when null, so null is never
                        // passed to any of these setters.
                        if(mMyChallengesResParser.List.get(i).ChallengeId != null){
                            mMyChallengesSubPojo.setChallengeId(mMyChallengesResParser.List.get(i).ChallengeId);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setChallengeId("");
                        }

                        if(mMyChallengesResParser.List.get(i).ReceiverId != null){
                            mMyChallengesSubPojo.setReceiverId(mMyChallengesResParser.List.get(i).ReceiverId);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setReceiverId("");
                        }

                        if(mMyChallengesResParser.List.get(i).ChallengeName != null){
                            mMyChallengesSubPojo.setChallengeName(mMyChallengesResParser.List.get(i).ChallengeName);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setChallengeName("");
                        }

                        if(mMyChallengesResParser.List.get(i).StartDateString != null){
                            mMyChallengesSubPojo.setStartDateString(mMyChallengesResParser.List.get(i).StartDateString);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setStartDateString("");
                        }

                        if(mMyChallengesResParser.List.get(i).EndDateString != null){
                            mMyChallengesSubPojo.setEndDateString(mMyChallengesResParser.List.get(i).EndDateString);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setEndDateString("");
                        }

                        if(mMyChallengesResParser.List.get(i).Calorie != null){
                            mMyChallengesSubPojo.setCalorie(mMyChallengesResParser.List.get(i).Calorie);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setCalorie("");
                        }

                        if(mMyChallengesResParser.List.get(i).Steps != null){
                            mMyChallengesSubPojo.setSteps(mMyChallengesResParser.List.get(i).Steps);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setSteps("");
                        }

                        if(mMyChallengesResParser.List.get(i).Miles != null){
                            mMyChallengesSubPojo.setMiles(mMyChallengesResParser.List.get(i).Miles);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setMiles("");
                        }

                        if(mMyChallengesResParser.List.get(i).WalkTime != null){
                            mMyChallengesSubPojo.setWalkTime(mMyChallengesResParser.List.get(i).WalkTime);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setWalkTime("");
                        }

                        if(mMyChallengesResParser.List.get(i).SenderName != null){
                            mMyChallengesSubPojo.setSenderName(mMyChallengesResParser.List.get(i).SenderName);
                        }
                        else
                        {
                            mMyChallengesSubPojo.setSenderName("");
                        }

                        // The raw code is stored first and then overwritten for the known codes:
                        // "0" becomes Pending, "1" Accepted and "2" Decline. Any other value, for
                        // example "3", stays as "3" in the row.
                        if(mMyChallengesResParser.List.get(i).Status != null){
                            mMyChallengesSubPojo.setStatus(mMyChallengesResParser.List.get(i).Status);
                            if(mMyChallengesResParser.List.get(i).Status.equals("0")){
                                mMyChallengesSubPojo.setStatus("Pending");
                            }
                            if(mMyChallengesResParser.List.get(i).Status.equals("1")){
                                mMyChallengesSubPojo.setStatus("Accepted");
                            }
                            if(mMyChallengesResParser.List.get(i).Status.equals("2")){
                                mMyChallengesSubPojo.setStatus("Decline");
                            }
                        }
                        else
                        {
                            mMyChallengesSubPojo.setStatus("");
                        }


                        // Appended after all fields are set, so the list holds only complete rows.
                        mArrayMyChallengesSubPojo.add(mMyChallengesSubPojo);
                    }
                }
            }

            // A new adapter over the same list is created on every run, even with zero rows;
            // notifyDataSetChanged after setAdapter asks the ListView to redraw from it.
            mDataListAdapter = new ChallengesListAdapter(ReceiveChallenges.this, mArrayMyChallengesSubPojo);
            listView.setAdapter(mDataListAdapter);
            mDataListAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shown on the UI thread before doInBackground runs. It cannot be cancelled, so
                // the screen stays blocked until onPostExecute dismisses it. If showing fails, the
                // error is only logged and the request still runs.
                mDialog = ProgressDialog.show(ReceiveChallenges.this, "",
                        getString(R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the worker thread from doInBackground. With no "UserId" preference saved, the id
         * defaults to "0" and the service is asked for user "0"'s challenges. A null reply or any
         * exception leaves mMyChallengesResParser null, which onPostExecute treats as no
         * challenges.
         */
        public void CallMyChallengeService() {
            Gson gson = new Gson();
            try {
                String userId = CommonMethods.getPrefsData(ReceiveChallenges.this, "UserId", "0");
                ServiceCall mServiceCall = new ServiceCall(ReceiveChallenges.this, "");
                String responce = mServiceCall.MyChallenges(userId);
                if(responce != null){
                    // Gson fills MyChallengesResParser's fields from the JSON keys with matching
                    // names; malformed JSON throws and is caught below.
                    mMyChallengesResParser = gson.fromJson(responce, MyChallengesResParser.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
