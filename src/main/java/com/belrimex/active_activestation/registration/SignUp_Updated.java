/*
 * Runs a sign-up screen that collects name, email, password and organisation and checks them in
 * order before anything is sent. Submit starts AsyncTaskRunner: it shows a blocking progress
 * dialog, sends the form as JSON to the security/signup path off the UI thread, and parses the
 * reply into the shared field mSignupResponce. Back on the UI thread, a reply of "Success" saves
 * the returned UserId to preferences and opens MainActivity, and any other outcome shows a toast.
 * The Facebook button starts a Facebook login whose result comes back through onActivityResult,
 * after which a profile request fills the name and email fields. The login button opens
 * LoginActivity.
 */
package com.belrimex.active_activestation.registration;

import com.belrimex.active_activestation.utility.Cons;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.SignUpReqParser;
import com.belrimex.active_activestation.parser.SignUpRespParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import java.util.Arrays;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp_Updated extends Activity implements View.OnClickListener {

    Button btnSubmit;
    EditText etName, etEmail, etPassword,etOrg;
    private Context mContext;
    private Button btnSignup, btnLogin,btnFaceBookLogin;
    private String userId;
    String wValue;
    int keyDel;
    /**
     * Written by CallSignupService on the background thread and read by onPostExecute, so it
     * carries the outcome between the two threads.
     */
    private SignUpRespParser mSignupResponce;
    private AsyncTaskRunner mAsyncTaskRunner;
    private ProgressDialog mDialog;
    private Gson gson;
    /**
     * Must exist before any Facebook login starts, because onActivityResult forwards every result
     * to it.
     */
    private CallbackManager callbackManager;
    String a;
    private String TAG = LoginActivity.class.getSimpleName();
    private static final int HOME_ACTIVITIES_REQUEST_CODE = 0xface & 0xFFFF;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_updated);
        mContext = this;
        getViewID();
        FacebookSdk.sdkInitialize(SignUp_Updated.this);//call first
        // Created only after the SDK has been initialized on the line above.
        callbackManager = CallbackManager.Factory.create();




    }
    /**
     * Must run after setContentView, otherwise every findViewById call returns null; it also
     * registers this activity as the click listener for all three buttons.
     */
    private void getViewID() {
        btnSubmit= (Button)findViewById(R.id.btn_submit);
        btnFaceBookLogin = (Button)findViewById(R.id.btnFacebook);
        etName = (EditText)findViewById(R.id.et_name);
        etEmail = (EditText)findViewById(R.id.et_email);
        etPassword = (EditText)findViewById(R.id.et_password);
        etOrg = (EditText)findViewById(R.id.et_org);
        btnLogin = (Button)findViewById(R.id._updated);
        btnSubmit.setOnClickListener(this);
        btnFaceBookLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // validate shows its own toast on failure, so nothing else is needed here.
                if (validate()) {
                    // A fresh task is built on each submit because an AsyncTask instance can only
                    // be executed once.
                    mAsyncTaskRunner = new AsyncTaskRunner();
                    mAsyncTaskRunner.execute();
                }
                break;
            case R.id._updated:
                Intent log = new Intent(SignUp_Updated.this, LoginActivity.class);
                startActivity(log);
                overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
                break;
            case R.id.btnFacebook:
                loginWithFacebook();
                break;
            default:
                break;
        }
    }
    /**
     * Asks for read permissions and then registers the callback; the result reaches the callback
     * later, through onActivityResult and callbackManager.
     */
    private void loginWithFacebook() {
        // Set permissions
        LoginManager.getInstance().logInWithReadPermissions(SignUp_Updated.this, Arrays.asList("public_profile", "user_friends", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                Log.d("Error", result.toString());
                // Fetches the profile of the user who has just logged in, using the access token
                // from the login result.
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        System.out.println("Facebook Result" + response);
                        // getString throws if a key is absent. For example, if email permission
                        // was declined, the "email" lookup throws, the catch prints it, and
                        // neither field is filled because the lookups all come before setText.
                        JSONObject res = response.getJSONObject();
                        try {
                            String socialId = res.getString("id");
                            String socialName = res.getString("name");
                            String socialEmailId = res.getString("email");

                            if (!socialId.equals(null)) {
                                // Only name and email are prefilled; the user must still type the
                                // password and organisation before validate passes.
                                etName.setText(socialName);
                                etEmail.setText(socialEmailId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Limits which profile fields the request returns; only id, name and email are
                // read in onCompleted.
                parameters.putString("fields", "id,name,email,first_name,last_name,locale");
                request.setParameters(parameters);
                // Runs the request asynchronously so the screen is not blocked while the profile
                // loads.
                request.executeAsync();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext,
                        "You have cancel facebook login", Toast.LENGTH_LONG)
                        .show();

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        try {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Checks fields in a fixed order and reports only the first failure. For example, an empty
     * name together with a badly formed email shows just "Please enter name !" and returns false.
     */
    private boolean validate( ) {
        boolean valid = false;


        if (etName.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter name !", Toast.LENGTH_LONG ).show();

        } else if (etEmail.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter mail !",
                    Toast.LENGTH_LONG ).show();
        }else if (!CommonMethods.isEmailValid( etEmail.getText().toString() )) {
            Toast.makeText(getApplicationContext(), "Please enter valid format of email !",
                    Toast.LENGTH_LONG ).show();
        } else if (etPassword.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter password !",
                    Toast.LENGTH_LONG ).show();

        } else if (etOrg.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter organisation name !",
                    Toast.LENGTH_LONG).show();

        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * Makes a blocking network call, so it is called from doInBackground rather than on the UI
     * thread. Any exception is printed and swallowed, which leaves mSignupResponce null.
     */
    public void CallSignupService() {
        gson = new Gson();
        // Cleared first, so a failed call is reported as failure instead of reusing an earlier
        // reply.
        mSignupResponce = null;
        try {
            SignUpReqParser mSignUpReqParser = new SignUpReqParser();

            mSignUpReqParser.Name = etName.getText().toString();
            mSignUpReqParser.Email = etEmail.getText().toString();
            mSignUpReqParser.Password = etPassword.getText().toString();
            mSignUpReqParser.Organization = etOrg.getText().toString();

            // The request object is serialized with Gson and sent as a UTF-8 string body.
            JsonServiceCall serviceCall = new JsonServiceCall(SignUp_Updated.this,
                    Cons.BASE_URL + "security/signup", new StringEntity(
                    gson.toJson(mSignUpReqParser), HTTP.UTF_8));

            String resp= serviceCall.getServiceResponse();
            // Gson returns null for a null string, so a missing body also leaves the response
            // null.
            mSignupResponce = gson.fromJson(resp, SignUpRespParser.class);
            System.out.println("Response=====" + mSignupResponce);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute runs on the UI thread, then doInBackground on a worker thread, then
     * onPostExecute back on the UI thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallSignupService();
            // The returned value is not used; onPostExecute takes the outcome from
            // mSignupResponce.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before the outcome is handled, so the toasts and the next
            // screen are not covered by it.
            if (mDialog != null) {
                mDialog.dismiss();
                mAsyncTaskRunner = null;
            }
            if (mSignupResponce != null) {
                // Only the exact, case-sensitive text "Success" counts as a successful sign-up.
                if (mSignupResponce.Response.equals("Success")) {
                    // Saves the server's user id in preferences under the key "UserId".
                    CommonMethods.setPrefsData(SignUp_Updated.this,"UserId",mSignupResponce.UserId);
                    Toast.makeText(SignUp_Updated.this, mSignupResponce.Response, Toast.LENGTH_LONG).show();
                    Intent i = new Intent(SignUp_Updated.this, MainActivity.class);
                    // If MainActivity is already in the task, CLEAR_TOP removes the activities
                    // above it instead of stacking a second copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    // Shows the server's own response text as the failure message.
                    Toast.makeText(SignUp_Updated.this, mSignupResponce.Response, Toast.LENGTH_LONG).show();

                }


            } else {
                // A null response means the call threw or the body could not be parsed into
                // SignUpRespParser.
                Toast.makeText(SignUp_Updated.this, "Not Success", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shows an indeterminate dialog that cannot be cancelled, so the form cannot be
                // resubmitted while the request is running.
                mDialog = ProgressDialog.show(SignUp_Updated.this, "",
                        getString(R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
