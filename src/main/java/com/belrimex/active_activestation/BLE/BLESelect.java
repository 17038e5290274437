/*
 * Shows a scanned equipment code and the details the equipment service returns for it. On create,
 * the saved "BAR_STATUS" and "BAR_RESULT" preferences are copied into two read-only fields, and
 * EquipAsync is started. EquipAsync shows a blocking progress dialog and calls CallEquipService on
 * a worker thread, which queries the service with the trimmed result. Back on the UI thread, it
 * fills the notes, location and status fields from the parsed reply. The reply passes between
 * threads through the mEquipResParser field, which is written in the background and read in
 * onPostExecute. Two buttons leave the screen, one to MainActivity and one to FitnessStart, and
 * each finishes this activity.
 */
package com.belrimex.active_activestation.BLE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fitness.FitnessStart;
import com.belrimex.active_activestation.parser.EquipResParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

public class BLESelect extends Activity {

    private boolean flag = true;
    private boolean connState = false;
    String Message;
    String Message_one;

    private ProgressDialog mDialog;
    private EditText tvStatus;
    private EditText tvResult;
    private EditText etNotes;
    private EditText etLoc;
    private EditText etAvlStatus;
    private EquipResParser mEquipResParser;
    private Gson gson;
    private Button btnPair;
    private Button btnStart;

    private EquipAsync mEquipAsync;

    Activity context = this;

    private ala_btm.ala_btm.BluetoothLeService_btm mBTMBluetoothLeService;
    private String mDeviceName;
    private String mDeviceAddress;

    private String TAG = "BLESelect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_value);

        tvStatus = (EditText) findViewById(R.id.tv_barstatus);
        // Every field here is display-only: setFocusable(false) blocks the keyboard and editing,
        // while code can still set the text.
        tvStatus.setFocusable(false);
        tvResult = (EditText) findViewById(R.id.tv_barrslt);
        tvResult.setFocusable(false);
        etNotes = (EditText) findViewById(R.id.et_name);
        etNotes.setFocusable(false);
        etLoc = (EditText) findViewById(R.id.et_loc);
        etLoc.setFocusable(false);
        etAvlStatus = (EditText) findViewById(R.id.et_status);
        etAvlStatus.setFocusable(false);

        // A missing preference falls back to "0", so with nothing saved both fields show 0 and the
        // service is asked about code "0".
        Message = CommonMethods.getPrefsData(context, "BAR_STATUS", "0");
        tvStatus.setText(Message);
        Message_one = CommonMethods.getPrefsData(context, "BAR_RESULT", "0");
        tvResult.setText(Message_one);

        // The lookup reads Message_one, so it starts once "BAR_RESULT" is in it.
        mEquipAsync = new EquipAsync();
        mEquipAsync.execute();

        btnPair = (Button) findViewById(R.id.ScanAll);
        btnPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // FitnessPair is a fragment: MainActivity opens it as its first screen.
                intent.setClass(BLESelect.this, MainActivity.class);
                startActivity(intent);
                // finish() removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                finish();
                // Called right after startActivity and finish so this slide animation replaces the
                // default transition.
                overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
            }
        });

        btnStart = (Button) findViewById(R.id.ScanAllConnection);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(BLESelect.this, FitnessStart.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
            }
        });
    }

    /**
     * Runs on EquipAsync's worker thread. A null response or any exception leaves mEquipResParser
     * null, and the screen says the lookup failed.
     */
    public void CallEquipService() {
        gson = new Gson();
        try {
            ServiceCall mServiceCall = new ServiceCall(this, "");
            // The trimmed scanned code that tvResult shows is the key sent to the equipment
            // service; it is read from the field, not from the view, off the UI thread.
            String Result = Message_one.trim();
            String responce = mServiceCall.EquipDetail(Result);
            Log.e(TAG, "Responce in Class : "+responce);
            if(responce != null){
                // Gson fills EquipResParser's fields from the JSON keys with matching names;
                // malformed JSON throws and is caught below.
                mEquipResParser = gson.fromJson(responce, EquipResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The String result of this task goes unused, because the reply reaches onPostExecute through
     * mEquipResParser.
     */
    private class EquipAsync extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            CallEquipService();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // mDialog is non-null only if onPreExecute managed to show it, so the task reference
            // is cleared only in that case.
            if (mDialog != null) {
                mDialog.dismiss();
                mEquipAsync = null;
            }
            if (mEquipResParser != null) {
                // A reply without an equipment name leaves the three detail fields empty and shows
                // no toast, unlike a missing reply.
                if (mEquipResParser.EqiupmentName != null) {
                    etNotes.setText(mEquipResParser.Notes);
                    etLoc.setText(mEquipResParser.Location);
                    etAvlStatus.setText(mEquipResParser.EqStatus);
                }
            } else {
                Toast.makeText(BLESelect.this, "Not Success", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shown on the UI thread before doInBackground starts; it is indeterminate and not
                // cancelable, so the user waits until onPostExecute dismisses it. If showing
                // fails, the error is only logged and the lookup still runs.
                mDialog = ProgressDialog.show(BLESelect.this, "",
                        getString(R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
