/*
 * Shows one group's name, description and member list. The group's id, name and description come
 * from static fields of FragmentGroup, so those must be set before this screen starts. onCreate
 * fills two read-only text fields and starts GetuserAsync, which fetches the members for that
 * group id in the background and parses the JSON with Gson. Its completion step copies each member
 * into a GroupUserSubPojo, with empty strings for missing fields, and binds the result to the list
 * view. The progress dialog is closed when the task finishes or the screen is destroyed.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.GetUsersByGroupAdapter;
import com.belrimex.active_activestation.fragments.FragmentGroup;
import com.belrimex.active_activestation.parser.GetGroupUsersResParser;
import com.belrimex.active_activestation.pojo.GroupUserSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

public class GroupUsers extends Activity {
    private ImageView iv_drawer_icon;
    private TextView tv_tittle;
    private ListView lvUsers;
    private ProgressDialog mDialog;
    private EditText etGrpName,etGrpDescp;
    String TAG="GroupUsers";
    GroupUserSubPojo mGroupUserSubPojo;
    /**
     * Held while the load runs; cleared on completion when a dialog exists.
     */
    GetuserAsync mGetuserAsync;
    GetGroupUsersResParser mGetGroupUsersResParser;
    GetUsersByGroupAdapter mGetUsersByGroupAdapter;
    /**
     * Filled only in onPostExecute. It is assigned in onCreate after execute, which is still in
     * time because onPostExecute is posted to the main thread and runs after onCreate returns.
     */
    private ArrayList<GroupUserSubPojo> mArrayGroupUserSubPojo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_users);
        iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Group Details");
        iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etGrpName=(EditText)findViewById(R.id.etName
        );
        etGrpDescp=(EditText)findViewById(R.id.etDescrip);

        // The member list uses the lst_goal view id in this layout.
        lvUsers = (ListView) findViewById(R.id.lst_goal);

        mGetuserAsync=new GetuserAsync();
        mGetuserAsync.execute();

        mArrayGroupUserSubPojo = new ArrayList<GroupUserSubPojo>();

        // Not focusable, so the user cannot place a cursor or type in them; they only display the
        // group's text.
        etGrpName.setFocusable(false);
                etGrpDescp.setFocusable(false);

        etGrpName.setText(FragmentGroup.GroupName);
        etGrpDescp.setText(FragmentGroup.GroupDescription);

    }

    /**
     * Blocking network call, run from GetuserAsync.doInBackground. A null response or an exception
     * leaves mGetGroupUsersResParser null, and then no list is shown and the failure is said.
     */
    public void CallGroupDetail() {
        Gson gson = new Gson();
        try {
            ServiceCall mServiceCall = new ServiceCall(GroupUsers.this, "");
            String responce = mServiceCall.GetUsers(FragmentGroup.GroupId);
            // Logs the full response at error level on every call, including when it is null.
            Log.e(TAG, "Responce in Class : " + responce);
            if (responce != null) {
                mGetGroupUsersResParser = gson.fromJson(responce, GetGroupUsersResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class GetuserAsync extends AsyncTask<String, String, String> {
        private String resp;
        @Override
        protected String doInBackground(String... params) {

            CallGroupDetail();
            return resp;
        }
        @Override
        protected void onPostExecute(String result) {
            // The list is revealed, and the task reference dropped, only when the dialog was
            // shown.
            if (mDialog != null) {
                mDialog.dismiss();
                lvUsers.setVisibility(View.VISIBLE);
                mGetuserAsync = null;
            }
            // Three outcomes. No parser shows a toast and binds nothing. A parser with a null
            // Response binds an empty list. Otherwise every member is copied in.
            if (mGetGroupUsersResParser != null) {
                if (mGetGroupUsersResParser.Response != null) {
                    // The name and description fields are made visible only for a non-null
                    // Response.
                    etGrpName.setVisibility(View.VISIBLE);
                    etGrpDescp.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mGetGroupUsersResParser.List.size(); i++) {

                        // A new pojo for each member, so rows never share one object; every copied
                        // field that arrived null becomes an empty string.
                        mGroupUserSubPojo = new GroupUserSubPojo();
                        if (mGetGroupUsersResParser.List.get(i).Id != null) {
                            mGroupUserSubPojo.setId(mGetGroupUsersResParser.List.get(i).Id);
                        } else {
                            mGroupUserSubPojo.setId("");
                        }
                        if (mGetGroupUsersResParser.List.get(i).GroupId != null) {
                            mGroupUserSubPojo.setGroupId(mGetGroupUsersResParser.List.get(i).GroupId);
                        } else {
                            mGroupUserSubPojo.setGroupId("");
                        }
                        if (mGetGroupUsersResParser.List.get(i).UserId != null) {
                            mGroupUserSubPojo.setUserId(mGetGroupUsersResParser.List.get(i).UserId);
                        } else {
                            mGroupUserSubPojo.setUserId("");
                        }
                          if (mGetGroupUsersResParser.List.get(i).UserName != null) {
                              mGroupUserSubPojo.setUserName(mGetGroupUsersResParser.List.get(i).UserName);
                        } else {
                              mGroupUserSubPojo.setUserName("");
                        }

                        if (mGetGroupUsersResParser.List.get(i).FirstName != null) {
                            mGroupUserSubPojo.setFirstName(mGetGroupUsersResParser.List.get(i).FirstName);
                        } else {
                            mGroupUserSubPojo.setFirstName("");
                        }
                        if (mGetGroupUsersResParser.List.get(i).LastName != null) {
                            mGroupUserSubPojo.setLastName(mGetGroupUsersResParser.List.get(i).LastName);
                        } else {
                            mGroupUserSubPojo.setLastName("");
                        }
                        if (mGetGroupUsersResParser.List.get(i).Email != null) {
                            mGroupUserSubPojo.setEmail(mGetGroupUsersResParser.List.get(i).Email);
                        } else {
                            mGroupUserSubPojo.setEmail("");
                        }

                        // Appends to the list created in onCreate; the task runs once per
                        // instance, so the list starts empty.
                        mArrayGroupUserSubPojo.add(mGroupUserSubPojo);
                    }
                }
                // Bound even when the response listed no members, which gives an empty list view.
                mGetUsersByGroupAdapter = new GetUsersByGroupAdapter(GroupUsers.this, mArrayGroupUserSubPojo);
                lvUsers.setAdapter(mGetUsersByGroupAdapter);
                mGetUsersByGroupAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(GroupUsers.this, "Not Success", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onPreExecute() {
            try {
                // Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses
                // it.
                mDialog = ProgressDialog.show(GroupUsers.this, "",
                        getString(R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // the wait dialog belongs to this window: it goes with it
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
