/*
 * Runs a multi-step sign-up flow, partly built from pop-up dialogs. On creation it binds the full
 * form and at once opens a first dialog for name, email, password and organisation. Each dialog's
 * Submit writes its values into shared preferences through CommonMethods, and the network call
 * later reads them back from there, so a preference key is the hand-off between steps. A second
 * chain of dialogs (weight, mobile, user, email) reuses several of the same keys, and for a shared
 * key the last dialog to write it decides what is sent. The form's Sign Up button and the first
 * and last dialogs all start the same AsyncTaskRunner, which posts the request off the UI thread
 * and routes to LoginActivity on a "Success" reply.
 */
package com.belrimex.active_activestation.registration;

import com.belrimex.active_activestation.utility.Cons;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.SignUpReqParser;
import com.belrimex.active_activestation.parser.SignUpRespParser;
import com.belrimex.active_activestation.webservices.JsonServiceCall;

import java.util.Calendar;

import org.apache.http.entity.StringEntity;

public class SignupActivity extends Activity implements
        android.view.View.OnClickListener {

    private String TAG = "LoginActivity";
    private Context mContext;
    private Button btnLogin, btnSignup;
    private EditText etUsername, etPasswd, etRetypePass, etEmail, etMobile, etAge, etWeight, etFirstName, etLastName;
    private SignUpRespParser mSignupResponce;
    /**
     * Set from the weight dialog's trimmed text before that value is stored under the Weight key.
     */
    String wValue;
    private String userId;

    private Gson gson;
    /**
     * Delete-key flag shared by the mobile field's key listener and its text watcher: the listener
     * sets it to 1 and the watcher resets it to 0 after skipping one auto-dash.
     */
    int keyDel;
    /**
     * Last text the mobile watcher accepted.
     */
    String previousMobile;
    /**
     * Id that onCreateDialog maps to the date picker; any other id yields a null dialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Progress dialog shown while a sign-up request runs; AsyncTaskRunner creates and dismisses
     * it.
     */
    private ProgressDialog mDialog;

    /**
     * Chosen date of birth, filled by mDateSetListener with the month already made one-based.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    /**
     * Current date and time as of construction, used as the date picker's starting date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;


    /**
     * Reads the clock once, so the picker opens on the day this activity object was made, not on
     * the day it is shown.
     */
    public SignupActivity() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mContext = this;
        getViewID();
    }

    /**
     * Binds every form view and wires both buttons to this activity's onClick, then opens the
     * first sign-up dialog. It must run after setContentView, or the lookups find nothing.
     */
    private void getViewID() {
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnSignup = (Button) findViewById(R.id.btn_signup);

        etUsername = (EditText) findViewById(R.id.et_your_name);
        etFirstName = (EditText) findViewById(R.id.et_first_name);
        etLastName = (EditText) findViewById(R.id.et_last_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPasswd = (EditText) findViewById(R.id.et_password);
        etRetypePass = (EditText) findViewById(R.id.et_re_password);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etAge = (EditText) findViewById(R.id.et_age);
        etWeight = (EditText) findViewById(R.id.et_weight);
        etMobile = (EditText) findViewById(R.id.et_mobile);

        btnLogin.setOnClickListener(this);
        btnSignup.setOnClickListener(this);

        // The font is loaded from the app's assets by file name; the file must be bundled or
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
        etUsername.setTypeface(typeface);
        etFirstName.setTypeface(typeface);
        etLastName.setTypeface(typeface);
        etPasswd.setTypeface(typeface);
        etRetypePass.setTypeface(typeface);
        etEmail.setTypeface(typeface);
        etMobile.setTypeface(typeface);
        etAge.setTypeface(typeface);
        etWeight.setTypeface(typeface);

        // The dialog appears over the form as soon as the activity is created.
        ShowDialogDOB();

    }

    /**
     * Builds the managed dialog for the given id; only DATE_DIALOG_ID produces one, a date picker
     * seeded with mYear, mMonth and mDay.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;

        }

        return dialog;
    }

    /**
     * Date field inside the first dialog's layout; it is assigned in ShowDialogDOB and written by
     * mDateSetListener.
     */
    private EditText etDOB;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datepicker, int yearSelected,
                              int monthOfYear, int dayOfMonthSelected) {

            year = yearSelected;
            // DatePicker months run from 0 to 11, so one is added: picking March gives monthOfYear
            // 2 and month 3.
            month = (monthOfYear + 1);
            day = dayOfMonthSelected;

            // Shown without zero padding, for example 2001-3-7 for 7 March 2001.
            etDOB.setText(year + "-" + month + "-" + day);
        }
    };

    /**
     * Shows the first dialog and keeps it as the active step. Its Submit stores four preferences
     * and starts the sign-up task directly, and Back returns to the login screen.
     */
    private void ShowDialogDOB() {

        final Dialog dialog = new Dialog(SignupActivity.this, R.style.sign_DB);

        dialog.setContentView(R.layout.sign_up_dob);
        Button DOBDialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        final EditText DOBname = (EditText) dialog.findViewById(R.id.et_name);
        final EditText DOBmail = (EditText) dialog.findViewById(R.id.et_email);
        final EditText DOBpass = (EditText) dialog.findViewById(R.id.et_password);
        final EditText DOBorg = (EditText) dialog.findViewById(R.id.et_org);
        // Kept in the field so the date listener can write into this dialog's view.
        etDOB = (EditText) dialog.findViewById(R.id.et_dob);


        DOBDialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Preferences are written before the task starts because CallSignupService reads
                // the request from these very keys on the background thread.
                if (validate()) {
                    // Shares the FirstName, EmailID and password keys with the user and email
                    // dialogs, so whichever ran last supplies those values.
                    CommonMethods.setPrefsData(SignupActivity.this, "org", DOBorg.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "FirstName", DOBname.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "EmailID", DOBmail.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "password", DOBpass.getText().toString().trim());

                    mAsyncTaskRunner = new AsyncTaskRunner();
                    mAsyncTaskRunner.execute();
                }

            }

            // Checks the four fields in order and toasts only the first empty one; a field counts
            // as empty only when its text length is 0.
            private boolean validate() {
                boolean isValid = false;

                if (DOBname.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter name !", Toast.LENGTH_LONG).show();
                } else if (DOBmail.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter mail !", Toast.LENGTH_LONG).show();
                } else if (DOBpass.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter password !", Toast.LENGTH_LONG).show();
                } else if (DOBorg.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter organisation name !", Toast.LENGTH_LONG).show();
                } else {
                    isValid = true;
                }

                return isValid;
            }

        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // only Back is this listener's, once, when it is let go; other keys go to the fields
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    Intent ii = new Intent(SignupActivity.this,
                            LoginActivity.class);
                    startActivity(ii);
                    finish();
                    overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
                }
                // Consumes both the down and the up event of Back, so the dialog never runs its
                // own cancel on Back; all other keys return false and reach the focused field.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        dialog.show();

    }

    /**
     * Weight step of the dialog chain; Submit always passes validation, records the weight, and
     * opens the mobile dialog.
     */
    private void ShowDialogWeight() {

        final Dialog dialog = new Dialog(SignupActivity.this, R.style.sign_Wgt);

        dialog.setContentView(R.layout.signup_wgt);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        // Local field that shadows the activity's etWeight; only this dialog's view is read here.
        final EditText etWeight = (EditText) dialog.findViewById(R.id.et_weight);


        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validate()) {
                    if (etWeight.getText().toString().trim() == null) {
                        wValue = "60";
                    } else {
                        wValue = etWeight.getText().toString().trim();
                        CommonMethods.setPrefsData(SignupActivity.this,
                                "Weight", wValue);
                    }
                    // Steps advance by opening the next dialog on top; the current one is not
                    // dismissed.
                    ShowDialogMobile();
                }
            }

            private boolean validate() {
                return true;
            }

        });

        dialog.show();

    }

    /**
     * Mobile-number step. A text watcher inserts dashes as the user types, and Submit stores
     * MobileNumber and moves on to the user dialog.
     */
    private void ShowDialogMobile() {

        final Dialog dialog = new Dialog(SignupActivity.this, R.style.sign_MN);

        dialog.setContentView(R.layout.signup_mobile);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        final EditText etMobiles = (EditText) dialog.findViewById(R.id.et_mobile);

        // Inserts a dash after every third digit (at most two dashes) unless a delete key was pressed
        etMobiles.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit, including the edits made by its own setText call. A fresh key
            // listener is set on each pass so that a Delete press is seen before the next change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                boolean flag = true;
                // With flag starting true and the loop leaving it unchanged, the branch below
                // always runs and previousMobile is only recorded.
                String eachBlock[] = etMobiles.getText().toString().split("-");
                for (int i = 0; i < eachBlock.length; i++) {
                    if (eachBlock[i].length() > 3) {
                    }
                }
                if (flag) {

                    etMobiles.setOnKeyListener(new View.OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                keyDel = 1;
                            }
                            return false;
                        }
                    });

                    // After a Delete no dash is added, so removing a dash does not bring it
                    // straight back.
                    if (keyDel == 0) {

                        // A dash is due at lengths 3, 7, 11 and so on. Typing "555" (3+1=8? no, 4
                        // is divisible by 4) makes "555-". Later "555-123" (length 7) makes
                        // "555-123-". At "555-123-456" (length 11) there are already three
                        // dash-separated parts, so no third dash is added.
                        if (((etMobiles.getText().length() + 1) % 4) == 0) {
                            if (etMobiles.getText().toString().split("-").length <= 2) {
                                // setText fires this watcher again. The nested pass sees length 4
                                // and 8 respectively, neither of which is one short of a multiple
                                // of 4, so no further dash is added.
                                etMobiles.setText(etMobiles.getText() + "-");
                                // setText puts the cursor at the start, so it is moved back to the
                                // end for continued typing.
                                etMobiles.setSelection(etMobiles.getText().length());
                            }
                        }
                        previousMobile = etMobiles.getText().toString();
                    } else {
                        previousMobile = etMobiles.getText().toString();
                        // Resets the flag so only the single edit that followed a Delete skips the
                        // auto-dash.
                        keyDel = 0;
                    }

                } else {
                    etMobiles.setText(previousMobile);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validate()) {
                    CommonMethods.setPrefsData(SignupActivity.this,
                            "MobileNumber", etMobile.getText().toString().trim());
                    ShowDialogUser();
                }
            }

            private boolean validate() {
                return true;
            }
        });

        dialog.show();

    }

    /**
     * User-name step: Submit requires first and last names, the username may be blank, and then it
     * opens the email dialog.
     */
    private void ShowDialogUser() {

        final Dialog dialog = new Dialog(SignupActivity.this, R.style.sign_UN);

        dialog.setContentView(R.layout.signup_name);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        final EditText etUserName = (EditText) dialog.findViewById(R.id.et_username);
        final EditText etFirstName = (EditText) dialog.findViewById(R.id.et_first_name);
        final EditText etLastName = (EditText) dialog.findViewById(R.id.et_last_name);

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validate()) {
                    // Overwrites the FirstName written by the first dialog, and the request sends
                    // FirstName as the Name.
                    CommonMethods.setPrefsData(SignupActivity.this, "UserName", etUserName.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "FirstName", etFirstName.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "LastName", etLastName.getText().toString().trim());
                    ShowDialogEmail();
                }
            }

            // Toasts the first missing name and returns false; the username field is not checked.
            private boolean validate() {
                boolean isValid = false;

                if (etFirstName.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter First Name !", Toast.LENGTH_LONG).show();
                } else if (etLastName.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Last Name !", Toast.LENGTH_LONG).show();
                } else {
                    isValid = true;
                }

                return isValid;
            }
        });

        dialog.show();

    }

    /**
     * Last step of the chain: checks the passwords and email, stores them, and starts the same
     * sign-up task as the first dialog.
     */
    private void ShowDialogEmail() {

        final Dialog dialog = new Dialog(SignupActivity.this, R.style.sign_EM);

        dialog.setContentView(R.layout.signup_mail);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        final EditText etEmails = (EditText) dialog.findViewById(R.id.et_email);
        final EditText etPasswd = (EditText) dialog.findViewById(R.id.et_Passwd);
        final EditText etConfrmPasswd = (EditText) dialog.findViewById(R.id.et_CnfrmPasswd);


        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ConfirmPassword is saved too, but CallSignupService does not read it.
                if (validate()) {
                    CommonMethods.setPrefsData(SignupActivity.this, "EmailID", etEmails.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "password", etPasswd.getText().toString().trim());
                    CommonMethods.setPrefsData(SignupActivity.this, "ConfirmPassword", etConfrmPasswd.getText().toString().trim());

                    mAsyncTaskRunner = new AsyncTaskRunner();
                    mAsyncTaskRunner.execute();
                }
            }

            // Checks run in order: retype empty, retype differing from password (exact,
            // case-sensitive), email empty. Only the first failure is toasted.
            private boolean validate() {
                boolean isValid = false;

                if (etConfrmPasswd.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter retype password  !", Toast.LENGTH_LONG).show();
                } else if (!etConfrmPasswd.getText().toString().equals(etPasswd.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password and retype password should be same !", Toast.LENGTH_LONG).show();
                } else if (etEmails.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter email !", Toast.LENGTH_LONG).show();
                } else {
                    isValid = true;
                }

                return isValid;
            }

        });

        dialog.show();

    }

    /**
     * Hides the soft keyboard when a tap is released outside the text field that had focus. The
     * event is dispatched first, so the view's own handling runs before the bounds check.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is sampled before dispatch, so the test asks whether an EditText was focused when
        // the touch began.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts screen coordinates into the parent's space so they can be compared with
            // getLeft and getRight. With left 20, on-screen x 120 and rawX 50, x is 50+20-120=-50,
            // which is less than 20, so the tap is outside and the keyboard closes.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }


    /**
     * Builds the request from preferences rather than from the form fields, sends it through
     * JsonServiceCall, and parses the reply into mSignupResponce. It blocks, so it is called only
     * from doInBackground.
     */
    public void CallSignupService() {
        gson = new Gson();
        // Cleared first so any failure below leaves null, which onPostExecute reports as "Not
        // Success".
        mSignupResponce = null;
        try {
            SignUpReqParser mSignUpReqParser = new SignUpReqParser();
            // the dialog's fields, as its Submit stored them
            mSignUpReqParser.Name = CommonMethods.getPrefsData(SignupActivity.this, "FirstName", "");
            mSignUpReqParser.Email = CommonMethods.getPrefsData(SignupActivity.this, "EmailID", "");
            mSignUpReqParser.Password = CommonMethods.getPrefsData(SignupActivity.this, "password", "");
            mSignUpReqParser.Organization = CommonMethods.getPrefsData(SignupActivity.this, "org", "");
            // The URL is the shared base plus "security/signup", and the body is the request
            // serialised to UTF-8 JSON.
            JsonServiceCall serviceCall = new JsonServiceCall(SignupActivity.this, Cons.BASE_URL + "security/signup",
                    new StringEntity(gson.toJson(mSignUpReqParser), "UTF-8"));
            String resp = serviceCall.getServiceResponse();
            mSignupResponce = gson.fromJson(resp, SignUpRespParser.class);
            System.out.println("Response=====" + mSignupResponce);
        } catch (Exception e) {
            // Any failure, network or parse, is only printed; the result stays null.
            e.printStackTrace();
        }
    }

    /**
     * Login goes back to LoginActivity and finishes this screen. Sign Up sends only after
     * isValidate passes, using the values held in preferences.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Intent i = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
                break;

            case R.id.btn_signup:
                if (isValidate()) {
                    mAsyncTaskRunner = new AsyncTaskRunner();
                    mAsyncTaskRunner.execute();
                }
                break;
        }
    }

    /**
     * Checks the form fields in a fixed order and shows an alert only for the first failure, so
     * each tap shows at most one message. The password must be at least 6 characters and match the
     * retyped one exactly, and the email and mobile are also checked by CommonMethods.
     */
    private boolean isValidate() {
        boolean isValid = false;

        if (etUsername.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_your_name), SignupActivity.this);
        } else if (etFirstName.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_first_name), SignupActivity.this);
        } else if (etLastName.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_last_name), SignupActivity.this);
        } else if (etPasswd.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_pass), SignupActivity.this);
        } else if (etPasswd.getText().toString().length() < 6) {
            CommonMethods.showAlert(getResources().getString(R.string.six), SignupActivity.this);
        } else if (etAge.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_age), SignupActivity.this);
        } else if (etWeight.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_weight), SignupActivity.this);
        } else if (etRetypePass.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_repass), SignupActivity.this);
        } else if (!etRetypePass.getText().toString().equals(etPasswd.getText().toString())) {
            CommonMethods.showAlert(getResources().getString(R.string.pass_and_repass_should), SignupActivity.this);
        } else if (etEmail.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_email), SignupActivity.this);
        } else if (!CommonMethods.isEmailValid(etEmail.getText().toString())) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_username), SignupActivity.this);
        } else if (etMobile.getText().toString().length() == 0) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_mobile_num), SignupActivity.this);
        } else if (!CommonMethods.isValidMobile(etMobile.getText().toString())) {
            CommonMethods.showAlert(getResources().getString(R.string.please_enter_mobile_valid), SignupActivity.this);
        } else {
            isValid = true;
        }

        return isValid;
    }


    /**
     * Holds the running task; onPostExecute clears it once the progress dialog is dismissed.
     */
    private AsyncTaskRunner mAsyncTaskRunner;

    /**
     * Runs CallSignupService off the UI thread, with a blocking progress dialog around it. A new
     * instance is made for each submit, since an AsyncTask can be executed only once.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        /**
         * doInBackground returns this field as-is; the outcome is passed through mSignupResponce.
         */
        private String resp;

        /**
         * Results are shared through the activity's fields rather than through the return value.
         */
        @Override
        protected String doInBackground(String... params) {
            CallSignupService();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // The reference to the task is cleared only when a progress dialog exists.
            if (mDialog != null) {
                mDialog.dismiss();
                mAsyncTaskRunner = null;
            }

            if (mSignupResponce != null) {
                // Only the exact text "Success" counts as success; any other Response is shown to
                // the user as the error.
                if (mSignupResponce.Response.equals("Success")) {
                    Toast.makeText(SignupActivity.this, mSignupResponce.Response, Toast.LENGTH_LONG).show();
                    Intent i = new Intent(SignupActivity.this, LoginActivity.class);
                    // CLEAR_TOP brings an existing LoginActivity to the front and drops the
                    // activities above it, this one included.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    Toast.makeText(SignupActivity.this, mSignupResponce.Response, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                // No parsed reply, whether from a network, HTTP or JSON failure, gives this
                // generic message.
                Toast.makeText(SignupActivity.this, "Not Success", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Shows an indeterminate progress dialog on the UI thread before the background work
         * starts.
         */
        @Override
        protected void onPreExecute() {
            try {
                mDialog = ProgressDialog.show(SignupActivity.this, "",
                        getString(R.string.please_wait), true);
                // Not cancelable, so Back cannot dismiss it while the request is running.
                mDialog.setCancelable(false);
            } catch (Exception e) {
                // If showing fails, the task still runs, just without a progress dialog.
                e.printStackTrace();
            }
        }
    }

}
