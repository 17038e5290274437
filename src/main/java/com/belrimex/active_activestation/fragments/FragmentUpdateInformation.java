/*
 * Shows an editable profile form filled from stored preferences, checks that first and last names
 * are present, and sends the edits to the "security/edituser" endpoint on a background task. A
 * submit click goes through isValidate before starting AsyncTaskRunner. onPreExecute shows a modal
 * progress dialog. doInBackground calls CallUpdateInfo, which serializes the form with Gson and
 * stores the parsed reply in the shared field mUpdateInfoResParser. onPostExecute reads that field
 * back on the main thread. When the reply carries a Response, the form values are saved to
 * preferences and the host container switches to FragmentProfile.
 */
package com.belrimex.active_activestation.fragments;

import com.belrimex.active_activestation.utility.Cons;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.UpdateInfoReqParser;
import com.belrimex.active_activestation.parser.UpdateInfoResParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import org.apache.http.entity.StringEntity;

@SuppressLint("ValidFragment")
public class FragmentUpdateInformation extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private View rootView;
    private EditText etFirstName, etLastName, etEmail, etMobile,etWeight;
    private Button btnSubmit;
    String text;
    /**
     * position keeps 10 unless the two-argument constructor supplies another value.
     */
    int keyDel,position=10;
    private String userId;
    String wValue;
    private String navText;
    private String TAG = "Update Information";

    private FrameLayout mContainer;

    private FragmentTransaction ftTransaction;

    private AsyncTaskRunner mAsyncTaskRunner;
    private Gson gson;
    private UpdateInfoReqParser mUpdateInfoReqParser;
    private UpdateInfoResParser mUpdateInfoResParser;

    /**
     * Android recreates fragments through this public no-argument constructor, so after recreation
     * position is 10 and navText is null.
     */
    public FragmentUpdateInformation() {
        super();
    }

    @SuppressLint("ValidFragment")
    public FragmentUpdateInformation(int position, String navText) {
        super();
        this.position = position;
        this.navText = navText;
    }

    @SuppressLint("ValidFragment")
    public FragmentUpdateInformation(String navText) {
        super();
        this.navText = navText;
    }

    private ProgressDialog mDialog;
    private Context mContext;
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_update_information, null);
        context = getActivity();

        loadID(rootView);

        return rootView;

    }

    /**
     * Binds the form views and fills them from the stored preferences.
     */
    private void loadID(View rootView) {
        // The container is looked up in the activity's layout, not this view, because setFragment
        // swaps the fragment hosted there; setFragment therefore depends on loadID having run.
        mContainer = (FrameLayout) getActivity().findViewById(
                R.id.frame_container);
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);

        etFirstName = (EditText) rootView.findViewById(R.id.et_first_name);
        etLastName = (EditText) rootView.findViewById(R.id.et_last_name);
        etEmail = (EditText) rootView.findViewById(R.id.et_email);
        etMobile = (EditText) rootView.findViewById(R.id.et_mobile);
        etWeight = (EditText) rootView.findViewById(R.id.et_weight);

        // Each lookup falls back to "0" when the key is absent, so a missing value shows up as the
        // text "0".
        etFirstName.setText(CommonMethods.getPrefsData(getActivity(),
                "FirstName", "0"));
        etLastName.setText(CommonMethods.getPrefsData(getActivity(),
                "LastName", "0"));
        etEmail.setText(CommonMethods.getPrefsData(getActivity(),
                "EmailID", "0"));
        etWeight.setText(CommonMethods.getPrefsData(getActivity(),
                "Weight", "0"));
        // The mobile field is read from, and later saved back under, the "org" key.
        etMobile.setText(CommonMethods.getPrefsData(getActivity(),
                "org", "0"));

        // Email cannot take focus, so the user cannot edit it, yet it is still sent with the
        // request and is never re-saved.
        etEmail.setFocusable(false);

        btnSubmit.setOnClickListener(this);

    }

    protected void setFragment(Fragment fragment) {

        ftTransaction = getFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();

    }

    /**
     * Runs on the worker thread and blocks on the network call. Any exception, such as a failed
     * call or an unparsable reply, is printed and leaves mUpdateInfoResParser holding its earlier
     * value, which is null before the first success.
     */
    public void CallUpdateInfo() {

        gson = new Gson();
        try {
            // This local shadows the field of the same name, so the field is never set.
            UpdateInfoReqParser mUpdateInfoReqParser = new UpdateInfoReqParser();
            userId=CommonMethods.getPrefsData(getActivity(),
                    "UserId", "0");
            mUpdateInfoReqParser.UserId = userId;
            mUpdateInfoReqParser.FirstName = etFirstName.getText().toString();
            mUpdateInfoReqParser.LastName = etLastName.getText().toString();
            mUpdateInfoReqParser.Email = etEmail.getText().toString();
            mUpdateInfoReqParser.PhoneNumber = etMobile.getText().toString();

            // The body is the UTF-8 JSON of the request object, posted to BASE_URL plus the
            // endpoint path.
            JsonServiceCall serviceCall = new JsonServiceCall(getActivity(),
                    Cons.BASE_URL + "security/edituser", new StringEntity(gson
                    .toJson(mUpdateInfoReqParser), "UTF-8"));

            String resp = serviceCall.getServiceResponse();

            mUpdateInfoResParser = gson.fromJson(resp,
                    UpdateInfoResParser.class);
            System.out.println("Response====="+mUpdateInfoResParser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... arg0) {

            CallUpdateInfo();

            // onPostExecute ignores this return value and reads mUpdateInfoResParser, which
            // CallUpdateInfo filled in before this method returned.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mDialog != null) {
                mDialog.dismiss();
                // The runner reference is cleared only when a dialog had been shown.
                mAsyncTaskRunner = null;
            }

            // A null parse result ends here with no message to the user.
            if (mUpdateInfoResParser != null) {

                if(mUpdateInfoResParser.Response != null){
                    Toast.makeText(getActivity(), mUpdateInfoResParser.Response, Toast.LENGTH_LONG).show();
                    // Preferences change only after the server returns a Response, and the values
                    // are trimmed. For example, " Ann " is saved as "Ann" while the field still
                    // shows the spaces.
                    CommonMethods.setPrefsData(context, "FirstName",
                            etFirstName.getText().toString().trim());
                    CommonMethods.setPrefsData(context, "LastName",
                            etLastName.getText().toString().trim());
                    CommonMethods.setPrefsData(context, "Weight",
                            etWeight.getText().toString().trim());
                    CommonMethods.setPrefsData(context, "org",
                            etMobile.getText().toString().trim());
                    Fragment fragment = new FragmentProfile();
                    // The transition is set before the replace is committed so the swap to the
                    // profile screen animates.
                    getActivity().overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
                    setFragment(fragment);
                }else{
                    Toast.makeText(getActivity(), mUpdateInfoResParser.Response, Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // The indeterminate, non-cancelable dialog blocks input during the call. If
                // showing it throws, the error is printed and mDialog keeps its previous value.
                mDialog = ProgressDialog.show(getActivity(), "",
                        getActivity().getString(R.string.please_wait), true);
                mDialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
            {
                if(isValidate()){
                    // A fresh runner is created for each valid click because an AsyncTask instance
                    // can execute only once.
                    mAsyncTaskRunner = new AsyncTaskRunner();
                    mAsyncTaskRunner.execute();
                }

                break;

            }

            default:
                break;
        }

    }

    /**
     * The first name is checked before the last name, and only the first empty field raises an
     * alert. Lengths are taken from untrimmed text, so a name of two spaces has length 2 and
     * passes.
     */
    private boolean isValidate() {

        boolean isValidate = false;
        if(etFirstName.getText().toString().length() == 0){
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_first_name),getActivity());
        }else if(etLastName.getText().toString().length() == 0){
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_last_name),getActivity());
        }else{
            isValidate = true;
        }

        return isValidate;
    }

    /**
     * Item clicks are accepted but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        // screen-on was asked for this screen: the window keeps it no longer than the screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }
}
