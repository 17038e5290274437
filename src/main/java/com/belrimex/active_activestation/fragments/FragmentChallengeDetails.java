/*
 * Shows one challenge's details and lets the receiver accept or decline it. Every value shown is
 * read from shared preferences under keys such as fChallengeName, fSteps and fstatus, and a
 * missing key shows "0". Tapping Accept or Decline opens a confirm dialog. Yes starts an
 * AsyncTask: onPreExecute shows a shared progress dialog, and doInBackground calls
 * CallAcceptChallenge or CallDeclineChallenge to send the answer and parse the JSON reply into a
 * field. onPostExecute then reads that field on the UI thread, shows a toast and, when there is a
 * reply, replaces this screen with FragmentMyChallenges.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.AcceptChallengeResParser;
import com.belrimex.active_activestation.parser.DeclineChallengeResParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

public class FragmentChallengeDetails extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it; it is set to 1 when the user confirms an accept, and
     * declining leaves it unchanged.
     */
    public static int flag;
    int position = 10;
    private String Steps, Miles, Calories, WalkTime, StartDate, EndDate,
            ChallengeName, RcvID, ChallengeID,navText;
    private View rootView;
    private Activity context;
    private android.support.v4.app.FragmentTransaction ftTransaction;
    private FrameLayout mContainer;
    private TextView tvAccept, tvDecline, tvChallengeName, tvStartDate, tvEndDate,
            tvCalories, tvMiles, tvWalkTime, tvSteps, tv_tittle;
    private ImageView iv_drawer_icon;
    /**
     * One progress dialog field serves both tasks: each onPreExecute overwrites it and each
     * onPostExecute dismisses it.
     */
    private ProgressDialog mDialog;
    Fragment fragment;
    private AcceptAsync mAcceptAsync;
    private DeclineAsync mDeclineAsync;
    /**
     * Written on the worker thread by CallAcceptChallenge and read afterwards in
     * AcceptAsync.onPostExecute; null there means no usable reply.
     */
    AcceptChallengeResParser mAcceptChallengeResParser;
    /**
     * Decline counterpart of mAcceptChallengeResParser, written by CallDeclineChallenge and read
     * in DeclineAsync.onPostExecute.
     */
    DeclineChallengeResParser mDeclineChallengeResParser;
    /**
     * These strings are the third argument to the accept and decline calls. Both reach the same
     * endpoint, and only "true" or "false" tells the answers apart.
     */
    private String Accept = "true", Decline = "false";
    private Gson gson;

    public FragmentChallengeDetails() {
    }

    /**
     * As with the other constructor, these values live only in fields, so a system-recreated
     * instance has position 10 and navText null.
     */
    @SuppressLint("ValidFragment")
    public FragmentChallengeDetails(int position, String navText) {
        this.position = position;
        this.navText = navText;
    }

    @SuppressLint("ValidFragment")
    public FragmentChallengeDetails(String navText) {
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
                R.layout.activity_challenge_details, null);
        context = getActivity();
        loadID(rootView);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadID(View rootView) {
        mContainer = (FrameLayout) getActivity().findViewById(
                R.id.frame_container);

        tvChallengeName = (TextView) rootView.findViewById(R.id.tv_chlname);
        // Each preference read here falls back to "0", so a challenge missing from preferences
        // shows the text 0 in every field rather than blanks.
        tvChallengeName.setText(CommonMethods.getPrefsData(getActivity(),
                "fChallengeName", "0"));
        tvStartDate = (TextView) rootView.findViewById(R.id.tv_startdate);
        tvStartDate.setText(CommonMethods.getPrefsData(getActivity(),
                "fStartDateString", "0"));
        tvEndDate = (TextView) rootView.findViewById(R.id.tv_enddate);
        tvEndDate.setText(CommonMethods.getPrefsData(getActivity(),
                "fEndDateString", "0"));
        tvCalories = (TextView) rootView.findViewById(R.id.tv_calories);
        tvCalories.setText(CommonMethods.getPrefsData(getActivity(), "fCalorie",
                "0"));
        tvMiles = (TextView) rootView.findViewById(R.id.tv_miles);
        tvMiles.setText(CommonMethods.getPrefsData(getActivity(), "fMiles", "0"));
        tvWalkTime = (TextView) rootView.findViewById(R.id.tv_walktime);
        tvWalkTime.setText(CommonMethods.getPrefsData(getActivity(), "fWalkTime",
                "0"));
        tvSteps = (TextView) rootView.findViewById(R.id.tv_steps);
        tvSteps.setText(CommonMethods.getPrefsData(getActivity(), "fSteps", "0"));
        tvAccept = (TextView) rootView.findViewById(R.id.tv_accept);
        tvDecline = (TextView) rootView.findViewById(R.id.tv_decline);
        // fstatus picks the buttons: "Accepted" leaves only Decline, "Decline" leaves only Accept,
        // and any other value, the "0" default included, shows both. The preference is read again
        // for the second test.
        if (CommonMethods.getPrefsData(getActivity(), "fstatus", "0").equals(
                "Accepted")) {
            tvDecline.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.GONE);
        } else if (CommonMethods.getPrefsData(getActivity(), "fstatus", "0")
                .equals("Decline")) {
            tvDecline.setVisibility(View.GONE);
            tvAccept.setVisibility(View.VISIBLE);
        } else {
            tvDecline.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.VISIBLE);
        }
        // Both buttons report to this fragment's onClick, which tells them apart by view id.
        tvDecline.setOnClickListener(this);
        tvAccept.setOnClickListener(this);


    }

    protected void setFragment(Fragment fragment) {
        ftTransaction = getFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept:
                openAcceptAlert(v);
                break;
            case R.id.tv_decline:
                openDeclineAlert(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Builds and shows a Yes/No dialog; only Yes sends the accept, and No just cancels the dialog
     * with nothing sent.
     */
    private void openAcceptAlert(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        // set title
        alertDialogBuilder.setTitle("Accept Challenge");
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        flag = 1;
                        // A new AcceptAsync each time, because an AsyncTask instance can be
                        // executed only once; a second Yes would fail on a reused task.
                        mAcceptAsync = new AcceptAsync();
                        mAcceptAsync.execute();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    private void openDeclineAlert(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        // set title
        alertDialogBuilder.setTitle("Decline Challenge");
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Same as for accept: a fresh task per confirmation, since
                        // AsyncTask.execute works once per instance.
                        mDeclineAsync = new DeclineAsync();
                        mDeclineAsync.execute();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Runs on the AsyncTask worker thread. If the response is null or an exception is thrown,
     * mAcceptChallengeResParser stays null, and onPostExecute says the answer was not sent.
     */
    public void CallAcceptChallenge() {
        gson = new Gson();
        mAcceptChallengeResParser = null;
        try {
            ServiceCall mServiceCall;
            mServiceCall = new ServiceCall(getActivity(), "");
            // Accept and decline reach the same endpoint; the Accept value ("true") marks the
            // answer.
            String responce = mServiceCall.AcceptChallengeService(
                    CommonMethods.getPrefsData(getActivity(), "fChallengeId", "0"),
                    CommonMethods.getPrefsData(getActivity(), "fReceiverId", "0"), Accept);
            if (responce != null) {
                mAcceptChallengeResParser = gson.fromJson(
                        responce, AcceptChallengeResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decline counterpart of CallAcceptChallenge: it reads the same fChallengeId and fReceiverId
     * preferences (default "0"), sends Decline ("false") through DeclineChallengeService, and
     * leaves mDeclineChallengeResParser null when the reply is null or anything throws.
     */
    public void CallDeclineChallenge() {
        gson = new Gson();
        mDeclineChallengeResParser = null;
        try {
            ServiceCall mServiceCall;
            mServiceCall = new ServiceCall(getActivity(), "");
            String responce = mServiceCall.DeclineChallengeService(
                    CommonMethods.getPrefsData(getActivity(), "fChallengeId", "0"),
                    CommonMethods.getPrefsData(getActivity(), "fReceiverId", "0"), Decline);
            if (responce != null) {
                mDeclineChallengeResParser = gson
                        .fromJson(responce, DeclineChallengeResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs CallDeclineChallenge off the UI thread; onPostExecute works from
     * mDeclineChallengeResParser, not from the String result that doInBackground returns.
     */
    private class DeclineAsync extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallDeclineChallenge();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mDialog != null) {
                mDialog.dismiss();
                mDeclineAsync = null;

            }

            // The fragment may have been detached while the request ran; without this check the
            // toasts and the fragment transaction below would run with no activity.
            if (getActivity() == null) {
                return;
            }
            // Navigation happens only when the server sent a Response text; otherwise the user
            // stays on this screen and is told the answer was not sent.
            if (mDeclineChallengeResParser != null && mDeclineChallengeResParser.Response != null) {
                Toast.makeText(getActivity(),
                        mDeclineChallengeResParser.Response, Toast.LENGTH_SHORT)
                        .show();
                // Goes back to the challenge list: FragmentMyChallenges replaces this fragment in
                // frame_container, after a toast showing the server's Response text.
                fragment = new FragmentMyChallenges();
                setFragment(fragment);
            } else {
                Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();
            }



        }

        @Override
        protected void onPreExecute() {
            // If the fragment is detached, getActivity() is null and the show call throws; the
            // exception is caught and printed, and the task still goes on to doInBackground.
            try {
                mDialog = ProgressDialog.show(getActivity(), "",
                        getActivity().getString(R.string.please_wait), true);
                // Not cancelable, so Back cannot close the wait dialog while the request runs; it
                // closes only in onPostExecute.
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accept counterpart of DeclineAsync: the same flow over CallAcceptChallenge and
     * mAcceptChallengeResParser.
     */
    private class AcceptAsync extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallAcceptChallenge();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mDialog != null) {
                mDialog.dismiss();
                mAcceptAsync = null;

            }

            if (getActivity() == null) {
                return;
            }
            // As with decline, any parsed reply with a non-null Response counts as success
            // whatever its text; a null parser or a null Response shows "Not Success".
            if (mAcceptChallengeResParser != null && mAcceptChallengeResParser.Response != null) {
                Toast.makeText(getActivity(),
                        mAcceptChallengeResParser.Response, Toast.LENGTH_SHORT)
                        .show();
                fragment = new FragmentMyChallenges();
                setFragment(fragment);
            } else {
                Toast.makeText(getActivity(), "Not Success", Toast.LENGTH_SHORT).show();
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
}
