/*
 * Lists Bluetooth LE devices whose names contain "BTM", saves chosen ones in the local database
 * and starts a session on one with a picked speed and time. The list starts from the database,
 * grows through LE scans started by the pair button, and takes display names from an equipment web
 * call, matched by address. Tapping a saved row offers remove or read; read opens the speed and
 * time dialog, whose submit stores "time" and "speed" preferences, fills the speed array, binds
 * the service and starts a 250 ms write timer. Broadcasts from the bound service then drive
 * everything else: connect opens MainActivity, service discovery hooks the measurement
 * characteristic, and "<BTM>" data becomes app-internal broadcasts of speed, calories, distance
 * and time. The exit flag, set by exit() and onDestroy, stops the receiver, the timer, GATT setup
 * and writes.
 */
package com.belrimex.active_activestation.fitness;

import ala_btm.ala_btm.BluetoothLeService_btm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.database.ScheduleManagerDBhandler;
import com.belrimex.active_activestation.parser.ErrorResParser;
import com.belrimex.active_activestation.parser.GCMResposneParser;
import com.belrimex.active_activestation.parser.GetAllEquipmentResParser;
import com.belrimex.active_activestation.parser.GetAllEquipmentSupResParser;
import com.belrimex.active_activestation.webservices.ServiceCall;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds both the device list screen and the Bluetooth session state in one fragment. The static
 * fields below outlive any instance and are shared by every FitnessPair, including the fresh one
 * the remove button swaps in.
 */
@SuppressLint("NewApi")
public class FitnessPair extends Fragment implements View.OnClickListener {
    /**
     * Rows for the list view, each a map with "Title" and "Address" keys. loadID replaces it with
     * the database rows, addSensorData appends scan hits, and every adapter here is built over it,
     * so a tapped position indexes it directly.
     */
    public static ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Last duration read from the service, treated as seconds by getFitnessData; a reported 0 is
     * replaced there by the planned seconds.
     */
    public static int i_Durations;
    /**
     * Set to mcTime, the submitted session length in minutes, on each handled data message.
     */
    public static int time;
    /**
     * Last exception message kept by displayExceptionMessage; CallErrorService sends it to the
     * server with the user id.
     */
    public String Error;
    public String reg;
    String CalorieValues;
    String MilesValues;
    String TimeValues;
    CommonMethods cmn;
    ListAdapter listAdapter;
    ListView listView;
    ProgressBar pBar;
    /**
     * One map per listed device holding only its "Address". addSensorData checks a scan hit
     * against it with contains, and HashMap equality compares entries, so a new map with the same
     * address counts as already present.
     */
    ArrayList<HashMap<String, String>> listAddress = new ArrayList<HashMap<String, String>>();
    int i_Time;
    /**
     * Set when a bind completes and cleared by BLE_Disconnect or onServiceDisconnected.
     * BLE_Disconnect uses null to mean there is nothing to unregister or unbind.
     */
    private BluetoothLeService_btm mBluetoothLeService;
    private FrameLayout mContainer;
    private View rootView;
    private Activity context;
    private LinearLayout ll_view;
    private Gson gson;
    GetAllEquipmentSupResParser mGetAllEquipmentSupResParser;
    /**
     * Characteristic notifications are currently on for; setReceiver switches them off before it
     * reads a characteristic.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic_FIT;
    /**
     * Measurement characteristic found by displayGattServices; it gets the read and notification
     * setup.
     */
    private BluetoothGattCharacteristic Data_characteristic_FIT = null;
    /**
     * Write characteristic found by displayGattServices and passed to the service's command send
     * on every timer tick.
     */
    private BluetoothGattCharacteristic Send_characteristic_FIT = null;
    private String TAG = "Pair";
    int position = 10;
    /**
     * Set on the first pair press and not cleared here, so later presses only rerun initBLE's scan
     * and skip the reset, bind and 6 s check.
     */
    boolean conntingFlg = false;
    /**
     * Once true, the receiver, the timer, GATT setup and characteristic writes all do nothing. Set
     * by exit() and onDestroy and not reset in this class.
     */
    boolean exit = false;
    /**
     * Progress counter for the pair button's thread. It is not reset, so once a run has taken it
     * to 100 the loop body does not run on later presses.
     */
    int pStatus = 0;
    private Handler handler = new Handler();
    int runnungTime, runnungCal;
    float runnungMiles;
    /**
     * Parallel lists filled from the equipment web call: the name at index j in NameList belongs
     * to the address at index j in AddressList.
     */
    ArrayList AddressList = new ArrayList();
    ArrayList NameList = new ArrayList();
    /**
     * Speed in MPH moved by the up and down buttons in 0.1 steps and clamped to 0.6..2.5. The
     * speed picker does not change it.
     */
    float SpeedValue = 0.6f;
    /**
     * Text that submit maps to tenths; both the speed picker and the speed buttons write it, and
     * whichever acted last wins.
     */
    private String SpeedValueString = "0.6";
    int speedTenths = 0;
    /**
     * Minutes as last set by a time button; each press first reads it back from etTime.
     */
    int TimeValue = 10;
    /**
     * Profile index, age and weight pushed to the service on every bind; nothing here moves them
     * from 0, 20 and 70.
     */
    int i_profileIdx = 0;
    int i_user_age = 20;
    int i_weight = 70;
    /**
     * Twenty speed slots in tenths of MPH, filled by startEquipment and handed to the service on
     * bind.
     */
    int[] arr_SPEED = new int[20];
    /**
     * Twenty fixed incline slots alternating 0 and 10, handed to the service unchanged.
     */
    int[] arr_INCLINE = new int[]{0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10};
    private ImageView iv_drawer_icon;
    private TextView tv_tittle;
    /**
     * Handler on the looper of the thread that built the fragment; it runs the QuarterSecTimer
     * chain.
     */
    private Handler handle_triggerTimer = new Handler();
    /**
     * Set by the first "<BTM>" message; until then the timer keeps rescheduling without writing.
     */
    boolean connFlg = false;
    boolean MyFlag = false;
    /**
     * mcSpeed and mcTime hold the last submitted speed in tenths and time in minutes; j is the
     * inner loop index addSensorData uses.
     */
    int mcSpeed, mcTime, j;
    private Button mPair;
    private String userId;
    Fragment fragment;
    private ProgressDialog mDialog;
    private GetEquipmentNameAsync mGetEquipmentNameAsync;
    private ErrorAsync mErrorAsync;
    ErrorResParser mErrorResParser;
    /**
     * Bound in BLE_Connect and unbound in BLE_Disconnect. Binding is asynchronous, so the
     * configuration and connect happen here rather than right after bindService returns.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast only works with the service's own local binder, which is handed out when
            // client and service share a process.
            mBluetoothLeService = ((BluetoothLeService_btm.LocalBinder) service).getService();
            // Runs on the main thread once the bind in BLE_Connect completes. Duration comes from
            // the "time" preference in minutes as the submit button saves it, and falls back to "0"
            // when it has not been set.
            if (!mBluetoothLeService.initialize()) {
                // A failed initialize finishes the hosting activity, but the setup below still
                // runs on this service.
                getActivity().finish();
            }
            // enviar los datos al servicio bluetooth
            mBluetoothLeService.setProfileIdx(i_profileIdx);
            // All session settings reach the service before connect is called.
            mBluetoothLeService.setAge(i_user_age);
            mBluetoothLeService.setWeight(i_weight);
            mBluetoothLeService.setDuration(Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "time", "0")));
            mBluetoothLeService.setSpeedArray(arr_SPEED);
            mBluetoothLeService.setInclineArray(arr_INCLINE);
            // The receiver only passes "<BTM>" data on while isAPPLink is true, so the link starts
            // with that branch off.
            mBluetoothLeService.isAPPLink = false;
            // mDeviceAddress comes from the last list tap; when the pair button binds before any
            // tap it is still null.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the connection to the service is lost, not when
            // unbindService is called.
            mBluetoothLeService = null;
        }
    };
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private GCMAsync mGCMAsync;
    GetAllEquipmentResParser mGetAllEquipmentResParser;
    private String mDeviceName;
    private String mDeviceAddress;
    private ScheduleManagerDBhandler mydb;
    GCMResposneParser mGCMResposneParser;
    private FragmentTransaction ftTransaction;
    private String navText;
    private String ConnectMessage = "false";

    /**
     * Each scan result is handed to the UI thread, since handling it touches views, the static
     * list and the adapter.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (device != null) {
                        final String str_deviceName = device.getName();
                        if (str_deviceName != null) {
                            // Matches "BTM" anywhere in the name, case-sensitive; devices that
                            // advertise no name are skipped.
                            final int idx = str_deviceName.indexOf("BTM");
                            if (idx >= 0) {
                                if (pBar.getVisibility() == View.VISIBLE) {
                                    pBar.setVisibility(View.GONE);
                                }
                                // Runs again for repeat advertisements; addSensorData drops
                                // duplicate addresses but reapplies web names each time.
                                addSensorData(device.getName(), device.getAddress());
                                // A new adapter is built on every hit rather than notifying the
                                // old one.
                                updateScanList(list);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Non-default constructors carry the ValidFragment suppression because the system recreates
     * fragments through the no-argument constructor, which leaves these fields at their defaults.
     */
    @SuppressLint("ValidFragment")
    public FitnessPair(int postion, String navText) {

        this.position = postion;
        this.navText = navText;
    }

    @SuppressLint("ValidFragment")
    public FitnessPair(String title) {

        this.navText = title;

    }

    /**
     * Used when the system recreates the fragment and when remove swaps in a fresh list screen.
     */
    public FitnessPair() {
    }

    /**
     * Last string taken from a data broadcast.
     */
    String str_temp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not applied against
        // container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fitness_pair, null);
        context = getActivity();
        // All wiring, including the two background web calls, reruns each time the view is
        // created.
        loadID(rootView);

        return rootView;

    }

    /**
     * Replaces the list view's adapter with one over mlist, showing "Title" on the first line and
     * "Address" on the second. A failure is stored through displayExceptionMessage rather than
     * thrown.
     */
    private void updateScanList(List mlist) {
        try {
            listView = (ListView) rootView.findViewById(R.id.listView);
            listAdapter = new SimpleAdapter(getActivity(), mlist,
                    android.R.layout.simple_list_item_2,
                    new String[]{"Title", "Address"}, new int[]{android.R.id.text1,
                    android.R.id.text2});
            listView.setAdapter(listAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            displayExceptionMessage(e.getMessage());
        }
    }

    private void loadID(View rootView) {

        // Looked up in the hosting activity; setFragment swaps screens into this container, so the
        // host must have frame_container.
        mContainer = (FrameLayout) getActivity().findViewById(
                R.id.frame_container);

        // Keeps the screen on while this view exists; onDestroyView clears the flag.
        getActivity()
                .getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // A local adapter used only to switch the radio on. enable() only starts turning Bluetooth
        // on and returns before it is ready; initBLE fills the field later.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        // The empty lists are replaced at once by the stored rows.
        list = new ArrayList<HashMap<String, String>>();
        listAddress = new ArrayList<HashMap<String, String>>();
        mydb = new ScheduleManagerDBhandler(
                getActivity());
        list = mydb.getEquipList();
        // Stored rows only stop a re-add in addSensorData when each holds exactly one "Address"
        // entry, because contains compares whole maps.
        listAddress = mydb.getEquipsAddress();
        updateScanList(list);

        userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
        mPair = (Button) rootView.findViewById(R.id.textView);
        // Sends the stored user id and "regId" to the server off the main thread; its onPreExecute
        // shows the shared blocking dialog.
        mGCMAsync = new GCMAsync();
        mGCMAsync.execute();
        reg = CommonMethods.getPrefsData(getActivity(), "regId", "0");
        ll_view = (LinearLayout) rootView.findViewById(R.id.allview);

        // Has no dialog of its own; whichever task finishes first dismisses mDialog.
        mGetEquipmentNameAsync = new GetEquipmentNameAsync();
        mGetEquipmentNameAsync.execute();
        // Toggles the spinner, then calls searchDevices whether the spinner was shown or hidden.
        mPair.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (pBar.getVisibility() == View.VISIBLE) {
                    pBar.setVisibility(View.GONE);
                } else {

                    pBar.setVisibility(View.VISIBLE);

                    // The thread posts each pStatus value to the bar and also posts a hide, so the
                    // bar disappears almost at once.
                    new Thread(new Runnable() {
                        public void run() {

                            while (pStatus < 100) {

                                pStatus++;
                                handler.post(new Runnable() {
                                    public void run() {
                                        pBar.setProgress(pStatus);
                                    }
                                });
                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        pBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                searchDevices();
            }
        });
        // Checks the tapped address against the database: a stored device gets a remove and read
        // dialog, any other a pair dialog.
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, final int position, long id) {
                        // position is the tapped row and indexes the static list, the same list
                        // the adapter was built over.
                        mDeviceAddress = list.get(position).get("Address");
                        mDeviceName = list.get(position).get("Title");
                        pBar.setVisibility(View.GONE);
                        boolean isFlag = false;
                        // Each pass queries the database twice; the loop stops at the first stored
                        // address equal to the tapped one, and an empty table leaves isFlag false.
                        for (int row = 0; row < mydb.getEquipList().size(); row++) {
                            HashMap<String, String> ms = mydb.getEquipList().get(row);
                            String address = (String) ms.get("Address");
                            if (address.equals(mDeviceAddress)) {
                                isFlag = true;
                                break;
                            } else {
                                isFlag = false;
                            }
                        }
                        if (isFlag) {
                            LayoutInflater li = LayoutInflater.from(getActivity());
                            // Both branches inflate the same customalert layout and show only the
                            // buttons that case needs.
                            View promptView = li.inflate(R.layout.customalert, null);
                            final AlertDialog alertD = new AlertDialog.Builder(getActivity()).create();
                            final Button btnRemove = (Button) promptView.findViewById(R.id.btn_remove);
                            final Button btnRead = (Button) promptView.findViewById(R.id.btn_read);
                            btnRemove.setVisibility(View.VISIBLE);
                            btnRead.setVisibility(View.VISIBLE);
                            btnRemove.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        // Deletes by address from the database and then by
                                        // position from the shown list, then replaces this screen
                                        // with a fresh FitnessPair that reloads from the database.
                                        mydb.deleteEqip(mDeviceAddress);
                                        list.remove(position);
                                        listAdapter = new SimpleAdapter(getActivity(), list,
                                                android.R.layout.simple_list_item_2,
                                                new String[]{"Title", "Address"}, new int[]{android.R.id.text1,
                                                android.R.id.text2});
                                        listView.setAdapter(listAdapter);
                                        alertD.cancel();
                                        // The new instance shares the static list and replaces it
                                        // in its own loadID.
                                        fragment = new FitnessPair();
                                        setFragment(fragment);
                                        // Switches the window to full screen after the swap.
                                        getActivity().getWindow().setFlags(
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        displayExceptionMessage(e.getMessage());
                                    }
                                }
                            });
                            btnRead.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        mDeviceAddress = list.get(position).get("Address");
                                        mDeviceName = list.get(position).get("Title");
                                        // As with the pair button, "ADDRESS" receives the device
                                        // name and "TITLE" the address.
                                        CommonMethods.setPrefsData(getActivity(), "ADDRESS", mDeviceName);
                                        cmn.setPrefsData(getActivity(), "TITLE", mDeviceAddress);
                                        // Drops any current binding before the dialog, so its
                                        // submit binds afresh.
                                        BLE_Disconnect();

                                        alertD.cancel();
                                        ShowDialog();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        displayExceptionMessage(e.getMessage());
                                    }
                                }
                            });
                            try {
                                // Rebuilds the adapter before showing the dialog; the list is
                                // unchanged here.
                                listAdapter = new SimpleAdapter(
                                        getActivity(),
                                        list,
                                        android.R.layout.simple_list_item_2,
                                        new String[]{"Title", "Address"},
                                        new int[]{android.R.id.text1,
                                                android.R.id.text2});
                                listView.setAdapter(listAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                displayExceptionMessage(e.getMessage());
                            }
                            alertD.setView(promptView);
                            alertD.show();
                        } else {
                            LayoutInflater li = LayoutInflater.from(getActivity());
                            View promptView = li.inflate(R.layout.customalert, null);
                            final AlertDialog alertD = new AlertDialog.Builder(getActivity()).create();
                            final Button btnRemove = (Button) promptView.findViewById(R.id.btn_remove);
                            final Button btnPair = (Button) promptView.findViewById(R.id.btn_pair);
                            btnRemove.setVisibility(View.GONE);
                            btnPair.setVisibility(View.VISIBLE);
                            // Stores the device but does not connect; it only drops any binding
                            // left by the pair button and confirms.
                            btnPair.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        mDeviceAddress = list.get(position).get("Address");
                                        mDeviceName = list.get(position).get("Title");
                                        CommonMethods.setPrefsData(context, "ADDRESS", mDeviceName);
                                        CommonMethods.setPrefsData(context, "TITLE", mDeviceAddress);
                                        // Once stored, the next tap on this row finds it and
                                        // offers remove or read.
                                        mydb.insertEqip(mDeviceName, mDeviceAddress);
                                        BLE_Disconnect();
                                        alertD.cancel();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("Equipment is Paired !");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }

                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        displayExceptionMessage(e.getMessage());
                                    }
                                }
                            });

                            try {
                                listAdapter = new SimpleAdapter(
                                        getActivity(),
                                        list,
                                        android.R.layout.simple_list_item_2,
                                        new String[]{"Title", "Address"},
                                        new int[]{android.R.id.text1,
                                                android.R.id.text2});
                                listView.setAdapter(listAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                displayExceptionMessage(e.getMessage());
                            }
                            alertD.setView(promptView);
                            alertD.show();
                        }
                    }
                });

    }

    /**
     * Builds the speed and time dialog: two pickers and four step buttons fill read-only fields,
     * and submit validates, saves, starts the equipment and checks 3 s later for a connection.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.speeddialog);
        // The dialog's fields replace the ones from any earlier dialog, and the listeners and
        // validate read them through these fields.
        etSpeed = (EditText) dialog.findViewById(R.id.et_speed);
        etTime = (EditText) dialog.findViewById(R.id.et_time);
        final NumberPicker numberPickerSpeed = (NumberPicker) dialog.findViewById(R.id.number_picker);
        final NumberPicker numberPickerTime = (NumberPicker) dialog.findViewById(R.id.number_picker2);
        numberPickerTime.setDividerColor(ContextCompat.getColor(context, R.color.colorPrimary));
        numberPickerTime.setDividerColorResource(R.color.colorPrimary);
        numberPickerTime.setSelectedTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        numberPickerTime.setSelectedTextColorResource(R.color.colorPrimary);
        numberPickerTime.setTextColor(ContextCompat.getColor(context, R.color.white));
        numberPickerTime.setTextColorResource(R.color.white);
        // Minutes run from 10 to 60 and open on 12; etTime only changes when the picker moves, so
        // until then it keeps the layout's text.
        numberPickerTime.setMaxValue(60);
        numberPickerTime.setMinValue(10);
        numberPickerTime.setValue(12);
        final String[] nums = {"0.6", "0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3", "1.4", "1.5", "1.6", "1.7", "1.8", "1.9", "2.0", "2.1", "2.2", "2.3", "2.4", "2.5"};
        numberPickerSpeed.setDividerColor(ContextCompat.getColor(context, R.color.colorPrimary));
        numberPickerSpeed.setDividerColorResource(R.color.colorPrimary);
        numberPickerSpeed.setSelectedTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        numberPickerSpeed.setSelectedTextColorResource(R.color.colorPrimary);
        numberPickerSpeed.setTextColor(ContextCompat.getColor(context, R.color.white));
        numberPickerSpeed.setTextColorResource(R.color.white);
        // Picker index 0 shows "0.6" and index 19 shows "2.5", the same set the submit button's
        // chain recognises.
        numberPickerSpeed.setMaxValue(nums.length - 1);
        numberPickerSpeed.setMinValue(0);
        numberPickerSpeed.setDisplayedValues(nums);
        // Opens on index 1, shown as "0.7", while SpeedValueString stays "0.6" until the picker or
        // a button changes it.
        numberPickerSpeed.setValue(1);

        numberPickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // The picked minutes go straight into the field that submit and the time buttons
                // read.
                etTime.setText(String.valueOf(newVal));
            }
        });
        numberPickerSpeed.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

                // parseFloat followed by String.valueOf gives back the same one-decimal text, so
                // "1.0" stays "1.0" and still matches in the submit button's chain.
                int index = numberPickerSpeed.getValue();
                String val = nums[index];
                float selectedFloat = Float.parseFloat(val);
                etSpeed.setText(String.valueOf(selectedFloat));
                SpeedValueString = etSpeed.getText().toString();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // Not focusable, so only the pickers and buttons change the fields.
        etSpeed.setFocusable(false);
        etTime.setFocusable(false);
        Button ivSpeedUp = (Button) dialog.findViewById(R.id.iv_speedup);
        Button ivSpeedDown = (Button) dialog.findViewById(R.id.iv_speeddown);
        Button ivTimeUp = (Button) dialog.findViewById(R.id.iv_timeup);
        Button ivTimeDown = (Button) dialog.findViewById(R.id.iv_timedown);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Returning true consumes every key, Back included, so the dialog closes only through
        // cancel or submit.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return true;
            }
        });

        ivSpeedUp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Works from SpeedValue, not from the picker: after picking "1.5" a press still
                // starts from the buttons' last value, such as 0.6 giving "0.7". Formatting to one
                // decimal hides float drift. From 2.5 a press gives about 2.6, clamps back and
                // leaves the text as it was.
                SpeedValue = (float) (SpeedValue + 0.1);
                if (SpeedValue > 2.5) {
                    SpeedValue = 2.5f;
                    Toast.makeText(getActivity(), "Speed can't be more then 2.5 MPH", Toast.LENGTH_SHORT).show();
                } else {
                    etSpeed.setText(String.valueOf(String.format(Locale.US, "%.1f", SpeedValue)));
                    SpeedValueString = etSpeed.getText().toString();
                }
            }
        });

        ivSpeedDown.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SpeedValue = (float) (SpeedValue - 0.1);
                // From 0.6 a press gives about 0.5, which clamps back to 0.6 and leaves the text
                // unchanged.
                if (SpeedValue < 0.6) {
                    SpeedValue = 0.6f;
                    Toast.makeText(getActivity(), "Speed can't be less then 0.6 MPH", Toast.LENGTH_SHORT).show();
                } else {
                    etSpeed.setText(String.valueOf(String.format(Locale.US, "%.1f", SpeedValue)));
                    SpeedValueString = etSpeed.getText().toString();
                }
            }
        });

        ivTimeUp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Both re-read the text, which the picker may have set. Up adds 5 and has no upper
                // limit; down takes 5 and stops at 0.
                TimeValue = Integer.parseInt(etTime.getText().toString());
                TimeValue = TimeValue + 5;
                etTime.setText(String.valueOf(TimeValue));
            }
        });

        ivTimeDown.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TimeValue = Integer.parseInt(etTime.getText().toString());
                TimeValue = TimeValue - 5;
                // From 5 the field shows "0"; from 3 the result -2 resets TimeValue to 0 but
                // leaves "3" shown.
                if (TimeValue < 0) {
                    TimeValue = 0;
                    Toast.makeText(getActivity(), "Time can't be less then 0 minutes", Toast.LENGTH_SHORT).show();
                } else {
                    etTime.setText(String.valueOf(TimeValue));
                }

            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submitData);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()) {
                    // validate has already parsed this same text, so it holds digits here.
                    mcTime = Integer.parseInt(etTime.getText().toString());
                    // Saved in minutes. onServiceConnected reads it back as the duration, and
                    // getFitnessData reads mcTime * 60 as the planned seconds.
                    cmn.setPrefsData(getActivity(), "time", String.valueOf(mcTime));

                    // Turns the displayed speed into tenths: "0.6" becomes 6 and "2.5" becomes 25.
                    // A string that matches none of these keeps whatever speedTenths held before.
                    // That starts as 0, or is the last submitted speed.
                    if (SpeedValueString.equals("0.6")) {
                        speedTenths = 6;
                    } else if (SpeedValueString.equals("0.7")) {
                        speedTenths = 7;
                    } else if (SpeedValueString.equals("0.8")) {
                        speedTenths = 8;
                    } else if (SpeedValueString.equals("0.9")) {
                        speedTenths = 9;
                    } else if (SpeedValueString.equals("1.0")) {
                        speedTenths = 10;
                    } else if (SpeedValueString.equals("1.1")) {
                        speedTenths = 11;
                    } else if (SpeedValueString.equals("1.2")) {
                        speedTenths = 12;
                    } else if (SpeedValueString.equals("1.3")) {
                        speedTenths = 13;
                    } else if (SpeedValueString.equals("1.4")) {
                        speedTenths = 14;
                    } else if (SpeedValueString.equals("1.5")) {
                        speedTenths = 15;
                    } else if (SpeedValueString.equals("1.6")) {
                        speedTenths = 16;
                    } else if (SpeedValueString.equals("1.7")) {
                        speedTenths = 17;
                    } else if (SpeedValueString.equals("1.8")) {
                        speedTenths = 18;
                    } else if (SpeedValueString.equals("1.9")) {
                        speedTenths = 19;
                    } else if (SpeedValueString.equals("2.0")) {
                        speedTenths = 20;
                    } else if (SpeedValueString.equals("2.1")) {
                        speedTenths = 21;
                    } else if (SpeedValueString.equals("2.2")) {
                        speedTenths = 22;
                    } else if (SpeedValueString.equals("2.3")) {
                        speedTenths = 23;
                    } else if (SpeedValueString.equals("2.4")) {
                        speedTenths = 24;
                    } else if (SpeedValueString.equals("2.5")) {
                        speedTenths = 25;
                    }
                    mcSpeed = speedTenths;
                    CommonMethods.setPrefsData(getActivity(), "speed", String.valueOf(mcSpeed));
                    // Must follow the two saves: startEquipment reads "speed" back into arr_SPEED,
                    // and the bind reads "time".
                    startEquipment();
                    dialog.dismiss();
                    // Three seconds after submit, a missing connect broadcast leaves
                    // ConnectMessage "false", so "connect_msg" is set to "disconnect" and an
                    // out-of-range alert shows. Only a disconnect puts it back to "false", so a
                    // connection made earlier in this instance suppresses the alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ConnectMessage.equals("false")) {
                                CommonMethods.setPrefsData(getActivity(), "connect_msg", "disconnect");
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Equipment is off or not in bluetooth range !");
                                builder.setCancelable(true);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }, 3000);
                }
            }

            // Both fields must be non-empty. They start at 0.6 and 10, the values the fields
            // behind them start from. Time must be at least 10, and 10 itself is accepted.
            private boolean validate() {
                // Speed is only checked for non-empty text; its range is kept by the pickers and
                // buttons, not here.
                boolean isValid = false;
                if (etSpeed.getText().toString().length() == 0) {
                    isValid = false;
                    Toast.makeText(getActivity(), "Please enter Speed !", Toast.LENGTH_SHORT).show();
                } else if (etTime.getText().toString().length() == 0) {
                    isValid = false;
                    Toast.makeText(getActivity(), "Please enter Time !", Toast.LENGTH_SHORT).show();
                } else {
                    String timevalue = etTime.getText().toString();
                    Integer tval = Integer.parseInt(timevalue);
                    // 9 or less shows a toast and leaves isValid false; 10 passes.
                    if (tval < 10) {
                        Toast.makeText(getActivity(), "Time Should be more than 10 minutes", Toast.LENGTH_SHORT).show();
                    } else {
                        isValid = true;
                    }
                }
                return isValid;
            }
        });
        dialog.show();
    }

    private EditText etSpeed, etTime;

    /**
     * Required by View.OnClickListener; the views here register their own listeners instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Every call starts a scan through initBLE. The first call also stops it, drops any binding,
     * binds the service and registers the receiver, scans again and after 6 s warns if nothing is
     * listed.
     */
    protected void searchDevices() {
        try {
            initBLE();
            if (!conntingFlg) {
                conntingFlg = true;
                // Stopping first keeps the callback from being registered with the adapter twice.
                scanLeDevice(false);
                BLE_Disconnect();
                BLE_Connect();
                // the reset stopped the scan that initBLE started: this press scans again
                scanLeDevice(true);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the check once the fragment has left its activity, since the views
                        // and toast need it.
                        if (!isAdded()) {
                            return;
                        }
                        // Stored rows count too, so the toast only appears when neither the
                        // database nor the scan gave a device.
                        if (list.size() == 0) {
                            if (pBar.getVisibility() == View.VISIBLE) {
                                pBar.setVisibility(View.GONE);
                            }
                            Toast.makeText(getActivity(), "No device in range", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 6000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayExceptionMessage(e.getMessage());
        }
    }

    /**
     * Sets the flag first, so the next QuarterSecTimer tick neither writes nor reposts, then stops
     * scanning and releases the binding and receiver.
     */
    private void exit() {
        exit = true;
        scanLeDevice(false);
        BLE_Disconnect();
    }

    /**
     * Replaces whatever mContainer holds, without adding to the back stack; commit applies the
     * swap on a later main-loop pass.
     */
    protected void setFragment(Fragment fragment) {
        ftTransaction = getFragmentManager().beginTransaction();

        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();
    }

    /**
     * Binds to the service, creating it if needed, and registers the GATT receiver. The service
     * reference normally arrives later in onServiceConnected, which repeats the setup below.
     */
    private void BLE_Connect() {
        try {
            Intent gattServiceIntent = new Intent(getActivity(),
                    BluetoothLeService_btm.class);
            getActivity().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // Each call registers the receiver again; BLE_Disconnect unregisters it together with
            // the unbind.
            getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            if (mBluetoothLeService != null) {
                // enviar los datos al servicio bluetooth
                mBluetoothLeService.setProfileIdx(i_profileIdx);
                mBluetoothLeService.setAge(i_user_age);
                mBluetoothLeService.setWeight(i_weight);
                mBluetoothLeService.setDuration(Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "time", "0")));
                mBluetoothLeService.setSpeedArray(arr_SPEED);
                mBluetoothLeService.setInclineArray(arr_INCLINE);
                mBluetoothLeService.connect(mDeviceAddress);
                mBluetoothLeService.isAPPLink = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            displayExceptionMessage(e.getMessage());
        }
    }

    /**
     * The receiver compares against these same four action strings, so a new action needs adding
     * in both places.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {//broadcast protocolo de comunicacion en android, permite enviar mensajes en la appT a los componentes de la app

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so this runs on the main thread; once exit is set
            // every broadcast is ignored.
            if (!exit) {
                final String action = intent.getAction();
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    // The 3 s check after submit reads this to decide whether to warn.
                    ConnectMessage = "true";
                    Toast.makeText(getActivity(), "Connected", Toast.LENGTH_SHORT).show();
                    cmn.setPrefsData(getActivity(), "connect_msg", "connect");
                    // Locks the pair button and the list and shows the spinner while MainActivity
                    // is opened 5 s later; this screen is not finished.
                    mPair.setEnabled(false);
                    listView.setEnabled(false);
                    pBar.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(getActivity(), MainActivity.class);
                            startActivity(i);
                        }
                    }, 5000);


                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    // exit() stops scanning and unbinds, then the disconnect is passed on with
                    // setPackage, which keeps the broadcast inside this app.
                    exit();
                    ConnectMessage = "false";
                    Intent statusIntent = new Intent("android.intent.action.MAIN4").putExtra("test4", "disconnect")
                            .setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(statusIntent);
                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    // Relies on the service still being bound when the discovery broadcast
                    // arrives.
                    displayGattServices(mBluetoothLeService.getSupportedGattServices());
                    Toast.makeText(getActivity(), "Service Discovered", Toast.LENGTH_SHORT).show();
                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    // Only the exact string "<BTM>" is acted on, and only while the service's
                    // isAPPLink is true; other data strings are dropped here.
                    str_temp = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                    if (str_temp.equals("<BTM>")) {
                        if (mBluetoothLeService.isAPPLink) {
                            getFitnessData(str_temp);
                        }
                    }
                }
            }
        }
    };

    /**
     * Guarded by the service reference, which is only set once a bind has completed.
     */
    private void BLE_Disconnect() {
        if (mBluetoothLeService != null) {
            getActivity().unregisterReceiver(mGattUpdateReceiver);
            getActivity().unbindService(mServiceConnection);
            // Cleared so a second call does nothing.
            mBluetoothLeService = null;
        }
    }

    /**
     * Walks every characteristic of every service and keeps the last match for each of the two
     * UUIDs, then sets up only the measurement one; the write one is left for the timer.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (!exit) {
            try {
                if (gattServices != null) {
                    for (BluetoothGattService gattService : gattServices) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().equals(BluetoothLeService_btm.UUID_FITNESS_MEASUREMENT)) {
                                Data_characteristic_FIT = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().equals(BluetoothLeService_btm.UUID_FITNESS_WRITE)) {
                                Send_characteristic_FIT = gattCharacteristic;
                            }
                        }
                    }
                    if (Data_characteristic_FIT != null) {
                        setReceiver(Data_characteristic_FIT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayExceptionMessage(e.getMessage());
            }
        }
    }

    /**
     * A readable characteristic is read after notifications on any previous one are turned off; a
     * notifiable one becomes the notify characteristic with notifications on. One with both
     * properties gets both, read first.
     */
    private void setReceiver(BluetoothGattCharacteristic gattCharacteristic) {
        if (!exit) {
            final int charaProp = gattCharacteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (mNotifyCharacteristic_FIT != null) {
                    mBluetoothLeService.setCharacteristicNotification(mNotifyCharacteristic_FIT, false);
                    mNotifyCharacteristic_FIT = null;
                }
                mBluetoothLeService.readCharacteristic(gattCharacteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristic_FIT = gattCharacteristic;
                mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
            }
        }
    }

    /**
     * Reposts itself every 250 ms while exit is false and writes only once connFlg is set;
     * startEquipment posts the first run 1 s after submit.
     */
    private final Runnable QuarterSecTimer = new Runnable() {
        @Override
        public void run() {
            if (!exit) {
                if (connFlg) {
                    write_Characteristic_BTM();
                }
                handle_triggerTimer.postDelayed(QuarterSecTimer, 250);
            }
        }
    };

    /**
     * Needs displayGattServices to have found the write characteristic and the service to be
     * bound.
     */
    private void write_Characteristic_BTM() {
        if (!exit) {
            mBluetoothLeService.Fit_commandSend(Send_characteristic_FIT);
        }
    }

    /**
     * Creates the handler for scan timeouts, checks for LE support, gets the adapter and starts a
     * scan. Missing support finishes the activity, but the steps after the check still run.
     */
    private void initBLE() {
        try {
            mHandler = new Handler();

            // A non-empty list hides the spinner, since there is already a row to pick.
            if (list.size() > 0) {
                if (pBar.getVisibility() == View.VISIBLE) {
                    pBar.setVisibility(View.GONE);
                }
            }
            if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(getActivity(), "BLE not support", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

            final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), "BLE not support", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else {
                scanLeDevice(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayExceptionMessage(e.getMessage());
        }
    }

    /**
     * Each start posts its own stop 5 minutes later on mHandler; a manual stop leaves those posts
     * pending, and they still run.
     */
    private void scanLeDevice(final boolean enable) {
        try {
            if (enable) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        mHandler.removeCallbacks(this);
                    }
                }, 5 * 60 * 1000);

                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayExceptionMessage(e.getMessage());
        }
    }

    /**
     * Adds the device once per address, then retitles every listed row whose address appears in
     * AddressList with the name at the same index. Failures are only printed, not stored.
     */
    private void addSensorData(String str_name, String str_uuid) {
        try {

            HashMap<String, String> item = new HashMap<String, String>();
            HashMap<String, String> itemAdress = new HashMap<String, String>();
            item.put("Title", str_name);
            item.put("Address", str_uuid);
            itemAdress.put("Address", str_uuid);
            if (!listAddress.contains(itemAdress)) {
                listAddress.add(itemAdress);  // Add the item only if that item is not existed in the bound array
                list.add(item);
            }
            for (int i = 0; i < list.size(); i++) {
                // Example: with AddressList [A, B] and NameList [x, y], a row at address B is
                // retitled y, and a row at an address not in AddressList keeps its scanned name.
                String dbName = list.get(i).get("Address").toString();
                for (j = 0; j < AddressList.size(); j++) {
                    String webEqAdd = (String) AddressList.get(j);
                    if (dbName.equals(webEqAdd)) {
                        String EquipmentName = (String) NameList.get(j);
                        list.get(i).put("Title", EquipmentName);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
         * Handling intent caught by the service
         * */
    private void getFitnessData(String str_FitnessData) {
        // Reads the latest values from the service and broadcasts the ones kept, each as a string
        // extra under its own action. The getters whose results are dropped are still called.
        if (str_FitnessData.equals("<BTM>")) {
            // From now on the 250 ms timer sends commands.
            connFlg = true;
            Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "time", "0"));
            i_Durations = mBluetoothLeService.getDuration();
            mBluetoothLeService.getHRM();
            mBluetoothLeService.getMAX_HRM();
            mBluetoothLeService.getAVG_HRM();
            int i_KCAL = mBluetoothLeService.getKCal();
            int i_DISTANCE = mBluetoothLeService.getDistance();
            final float f_SPEED = mBluetoothLeService.getSpeed();
            mBluetoothLeService.getIncline();
            mBluetoothLeService.getPace();
            mBluetoothLeService.getAvgSpeed();
            mBluetoothLeService.getAvgIncline();
            mBluetoothLeService.getStage();
            int i_STA_MODE = mBluetoothLeService.getStaMode();
            // i_Durations is taken as seconds and shown in whole minutes and seconds, so 754 shows
            // as 12:34 and 3725 as 62:05.
            int minutes = i_Durations / 60;
            int seconds = i_Durations % 60;
            // Divides the service's distance by 1000, so 1250 becomes 1.25, and sends it as
            // milesText.
            final float fi_DISTANCE = i_DISTANCE / 1000.0f;
            // Replaces the submitted tenths in "speed" with the service's float text, and stores
            // the stage mode under "STEPS".
            cmn.setPrefsData(getActivity(), "speed", String.valueOf(f_SPEED));
            cmn.setPrefsData(getActivity(), "STEPS", String.valueOf(i_STA_MODE));
            String speedText = String.valueOf(f_SPEED);
            String caloriesText = String.valueOf(i_KCAL);
            String milesText = String.valueOf(fi_DISTANCE);
            String s;
            // Pads seconds to two digits, so 5 gives "05".
            if (seconds < 10) {
                s = "0" + String.valueOf(seconds);
            } else {
                s = String.valueOf(seconds);
            }
            String walkTimeText = String.valueOf(minutes) + ":" + s;

            // A reported duration of 0 is treated as the full session. With mcTime 12,
            // i_Durations becomes 720, so secondsText first works out to 0 and is then replaced by
            // "720". walkTimeText was built before this and still reads "0:00".
            if (i_Durations == 0) {
                i_Durations = mcTime * 60;
            }

            // secondsText is the planned seconds minus the reported seconds. For example, mcTime 12
            // and i_Durations 600 give "120".
            String secondsText = String.valueOf((mcTime * 60) - i_Durations);
            if (i_Durations == (mcTime * 60)) {
                secondsText = String.valueOf((mcTime * 60));
            }

            // Published in minutes through the static field.
            time = mcTime;

            // setPackage keeps all five broadcasts inside this app.
            String packageName = getActivity().getPackageName();
            Intent secondsIntent = new Intent("android.intent.action.MAINSec").putExtra("testsec", secondsText).setPackage(packageName);
            Intent speedIntent = new Intent("android.intent.action.MAIN").putExtra("test", speedText).setPackage(packageName);
            Intent caloriesIntent = new Intent("android.intent.action.MAIN1").putExtra("test1", caloriesText).setPackage(packageName);
            Intent milesIntent = new Intent("android.intent.action.MAIN2").putExtra("test2", milesText).setPackage(packageName);
            Intent walkTimeIntent = new Intent("android.intent.action.MAIN3").putExtra("test3", walkTimeText).setPackage(packageName);
            // Sent in this order: speed, calories, distance, walk time, remaining seconds.
            getActivity().sendBroadcast(speedIntent);
            getActivity().sendBroadcast(caloriesIntent);
            getActivity().sendBroadcast(milesIntent);
            getActivity().sendBroadcast(walkTimeIntent);
            getActivity().sendBroadcast(secondsIntent);
            // A stage mode of 8 ends the session here. The end is handed on as the "disconnect"
            // broadcast that makes MainEquipmentList save the workout, since exit() stops the
            // scan and unbinds before any disconnect can arrive, and the 250 ms timer stops.
            if (i_STA_MODE == 8) {
                getActivity().sendBroadcast(new Intent("android.intent.action.MAIN4")
                        .putExtra("test4", "disconnect").setPackage(packageName));
                exit();
            }
        }
    }

    /**
     * Runs on the AsyncTask's worker thread: rereads the user id and "regId", calls
     * ServiceCall.GCMService with them and "Android", and parses a non-null reply into
     * mGCMResposneParser. Errors are only printed.
     */
    public void CallGCMService() {
        gson = new Gson();
        try {
            userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
            reg = CommonMethods.getPrefsData(getActivity(), "regId", "0");
            ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
            String responce = mServiceCall.GCMService(
                    userId, reg, "Android");
            Log.e(TAG, "Responce in Class : " + responce);
            if (responce != null) {
                mGCMResposneParser = gson.fromJson(responce,
                        GCMResposneParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared mDialog, runs CallGCMService off the main thread, then dismisses mDialog
     * and clears mGCMAsync. resp is never assigned, so onPostExecute receives null.
     */
    private class GCMAsync extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallGCMService();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mDialog != null) {
                mDialog.dismiss();
                mGCMAsync = null;
            }
            if (mGCMResposneParser != null) {
                if (mGCMResposneParser.Response != null) {

                }
            }
        }

        @Override
        protected void onPreExecute() {

            try {
                mDialog = ProgressDialog.show(
                        getActivity(),
                        "",
                        getActivity().getString(
                                R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPreExecute() {
        try {
            mDialog = ProgressDialog.show(
                    getActivity(),
                    "",
                    getActivity().getString(
                            R.string.please_wait), true);
            mDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Worker-thread call that parses a non-null equipment reply into mGetAllEquipmentSupResParser;
     * errors are only printed and leave the field as it was.
     */
    public void CallEquipmentName() {
        gson = new Gson();
        try {

            ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
            String responce = mServiceCall.GetAllEquipment();
            Log.e(TAG, "Responce in Class : " + responce);
            if (responce != null) {
                mGetAllEquipmentSupResParser = gson.fromJson(responce, GetAllEquipmentSupResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPostExecute runs on the main thread, so NameList and AddressList are filled on the same
     * thread where addSensorData reads them.
     */
    private class GetEquipmentNameAsync extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallEquipmentName();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mDialog != null) {
                mDialog.dismiss();
                mGetEquipmentNameAsync = null;
            }
            if (mGetAllEquipmentSupResParser != null) {
                if (mGetAllEquipmentSupResParser.Response != null) {
                    // Each entry adds its EqiupmentName and EquipmentNumber at the same index,
                    // keeping the two lists parallel.
                    for (int i = 0; i < mGetAllEquipmentSupResParser.List.size(); i++) {
                        NameList.add(mGetAllEquipmentSupResParser.List.get(i).EqiupmentName);
                        AddressList.add(mGetAllEquipmentSupResParser.List.get(i).EquipmentNumber);
                    }
                }
            }
        }
    }

    /**
     * Order matters: fill the speeds, start a scan, drop any old binding, bind again, then start
     * the write timer 1 s later.
     */
    private void startEquipment() {
        for (int s = 0; s < 20; s++) {
            // Every one of the 20 slots gets the same value, the "speed" preference the submit button
            // saved in tenths. For example, a chosen speed of "1.2" fills all slots with 12. This must
            // run before BLE_Connect, because onServiceConnected hands arr_SPEED to the service.
            arr_SPEED[s] = Integer.parseInt(CommonMethods.getPrefsData(getActivity(), "speed", "0"));
        }
        initBLE();
        BLE_Disconnect();
        BLE_Connect();
        // Each call posts a new chain, and QuarterSecTimer reposts itself, so a second submit runs
        // a second chain beside the first until exit is set.
        handle_triggerTimer.postDelayed(QuarterSecTimer, 1000);
    }

    /**
     * Only stores the message for CallErrorService; nothing is shown to the user.
     */
    private void displayExceptionMessage(String msg) {
        Error = msg;

    }


    /**
     * Worker-thread call that sends the user id and the last stored error to ServiceCall.ErrorLog
     * and parses a non-null reply; errors are only printed.
     */
    public void CallErrorService() {
        gson = new Gson();
        try {
            userId = CommonMethods.getPrefsData(getActivity(), "UserId", "0");
            ServiceCall mServiceCall = new ServiceCall(getActivity(), "");
            String responce = mServiceCall.ErrorLog(userId, Error);
            Log.e(TAG, "Responce in Class : " + responce);
            if (responce != null) {
                mErrorResParser = gson.fromJson(responce, ErrorResParser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps CallErrorService in the same dialog pattern as GCMAsync, and its onPostExecute also
     * clears mGCMAsync.
     */
    private class ErrorAsync extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallErrorService();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {

            if (mDialog != null) {
                mDialog.dismiss();
                mGCMAsync = null;
            }
            if (mErrorResParser != null) {
                if (mErrorResParser.Response != null) {
                }
            }
        }

        @Override
        protected void onPreExecute() {

            try {
                mDialog = ProgressDialog.show(
                        getActivity(),
                        "",
                        getActivity().getString(
                                R.string.please_wait), true);
                mDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // screen-on was asked for this screen: the window keeps it no longer than the screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The timer ends with this screen, and once a press has set up Bluetooth the scan, the
        // receiver and the service binding too.
        exit = true;
        // mBluetoothAdapter is only set by initBLE, so a fragment that never scanned skips exit().
        if (mBluetoothAdapter != null) {
            exit();
        }
        super.onDestroy();
    }
}
