/*
 * Decides at launch between MainActivity and the login form, using the stored UserId. The login
 * button runs LoginAsync and the forgot link runs ForgotAsync. Each task shows a blocking progress
 * dialog and calls ServiceCall on a background thread. It parses the JSON reply with Gson into a
 * field of the activity, then hides the dialog on the UI thread and acts on that field. A
 * successful login writes the user's details to preferences, so the next launch skips the form.
 */
package com.belrimex.active_activestation.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.ForgotPasswordRepParser;
import com.belrimex.active_activestation.parser.LoginRespParser;
import com.belrimex.active_activestation.webservices.ServiceCall;
import com.google.gson.Gson;

/**
 * The launcher. A stored UserId goes straight to MainActivity; otherwise the login form, with
 * links to sign up and to the forgotten-password mail.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText etUserName, etPassword;
    private ProgressDialog mDialog;
    /**
     * Written by doInBackground and read by onPostExecute; these fields carry each task's result
     * instead of the AsyncTask return value, which is always null.
     */
    private LoginRespParser mLoginResponce;
    private ForgotPasswordRepParser mForgotResponce;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "0" is the default meaning no user is stored; any other value, even an empty string,
        // counts as logged in. The return stops onCreate before the layout and listeners are set
        // up for a screen that is already finishing.
        if (!CommonMethods.getPrefsData(this, "UserId", "0").equals("0")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        etUserName = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_signup).setOnClickListener(this);
        findViewById(R.id.tv_forgot).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once for both branches; the login branch sends it as the user name and the forgot
        // branch sends it as the e-mail.
        String userName = etUserName.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the name is trimmed; the password is checked and sent exactly as typed, so
                // a password made only of spaces passes this check.
                if (userName.length() == 0 || etPassword.getText().length() == 0) {
                    Toast.makeText(this, "Please enter user name and password !", Toast.LENGTH_LONG).show();
                } else {
                    new LoginAsync().execute(userName, etPassword.getText().toString());
                }
                break;
            case R.id.tv_signup:
                startActivity(new Intent(this, SignUp_Updated.class));
                overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
                break;
            case R.id.tv_forgot:
                if (userName.length() == 0) {
                    Toast.makeText(this, "Please enter your e-mail !", Toast.LENGTH_LONG).show();
                } else {
                    new ForgotAsync().execute(userName);
                }
                break;
        }
    }

    private void showWait() {
        // Indeterminate and not cancelable, so the user cannot dismiss it; it stays until hideWait
        // runs in onPostExecute.
        mDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
        mDialog.setCancelable(false);
    }

    private void hideWait() {
        // mDialog is null only if showWait never ran, so hideWait tolerates a call before any
        // dialog was shown.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private class LoginAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            showWait();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread. Any exception from the call or from Gson is printed
                // and swallowed, which leaves mLoginResponce unchanged.
                String resp = new ServiceCall(LoginActivity.this, "").LoginService(params[0], params[1]);
                mLoginResponce = gson.fromJson(resp, LoginRespParser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideWait();
            // A null field means nothing was parsed; the dialog is already gone and no message is
            // shown.
            if (mLoginResponce == null) {
                return;
            }
            // Only the exact text "Success" logs in. Calling equals on the constant means a null
            // Response reaches the else branch instead of throwing.
            if ("Success".equals(mLoginResponce.Response)) {
                // The five values are committed before MainActivity starts; UserId is the key
                // onCreate checks on the next launch.
                CommonMethods.setPrefsData(LoginActivity.this, "UserId", mLoginResponce.UserId);
                CommonMethods.setPrefsData(LoginActivity.this, "FirstName", mLoginResponce.FirstName);
                CommonMethods.setPrefsData(LoginActivity.this, "LastName", mLoginResponce.LastName);
                CommonMethods.setPrefsData(LoginActivity.this, "EmailID", mLoginResponce.Email);
                CommonMethods.setPrefsData(LoginActivity.this, "Weight", mLoginResponce.Weight);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            } else {
                // Any other Response text is shown as it is, for example "Invalid user name or
                // password".
                Toast.makeText(LoginActivity.this, mLoginResponce.Response, Toast.LENGTH_LONG).show();
            }
        }
    }

    private class ForgotAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            showWait();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String resp = new ServiceCall(LoginActivity.this, "").ForgotPass(params[0]);
                // As in LoginAsync, a failure is printed and leaves mForgotResponce unchanged.
                mForgotResponce = gson.fromJson(resp, ForgotPasswordRepParser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideWait();
            // Whatever Response comes back is shown, success and refusal alike; a failed call
            // shows nothing.
            if (mForgotResponce != null) {
                Toast.makeText(LoginActivity.this, mForgotResponce.Response, Toast.LENGTH_LONG).show();
            }
        }
    }
}
