/*
 * Runs a treadmill-style pairing screen as a support-library Fragment: it inflates a layout with
 * two buttons and holds the Bluetooth LE flow for a device whose advertised name contains "BTM".
 * BLE_Connect binds BluetoothLeService_btm and registers mGattUpdateReceiver; once bound, the
 * workout parameters (profile, age, weight, duration, speed and incline arrays) are pushed to the
 * service before it connects. Service-discovery broadcasts pick out the measurement and write
 * characteristics, and a "<BTM>" data broadcast pulls the current values from the service into
 * preferences and text views. The shared exit flag is one-way: once exit() sets it, the receiver,
 * characteristic setup and timer all stop acting.
 */
package com.belrimex.active_activestation.fragments;

import ala_btm.ala_btm.BluetoothLeService_btm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;

import java.util.List;

public class FragmentFitnessPair extends Fragment {
    Fragment fragment;
    private Button btnSC, btnSave;
    private FragmentTransaction ftTransaction;
    private FrameLayout mContainer;
    View rootView;
    /**
     * Keeps 10 unless the two-argument constructor supplies a value.
     */
    int position = 10;
    private BluetoothLeService_btm mBluetoothLeService;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mNotifyCharacteristic_FIT;
    /**
     * Filled by displayGattServices when a characteristic with UUID_FITNESS_MEASUREMENT is found;
     * stays null until services are discovered and is never reset afterwards.
     */
    private BluetoothGattCharacteristic Data_characteristic_FIT = null;
    /**
     * Filled by displayGattServices for UUID_FITNESS_WRITE and passed to Fit_commandSend on each
     * QuarterSecTimer tick.
     */
    private BluetoothGattCharacteristic Send_characteristic_FIT = null;
    /**
     * Created during field initialisation, so it posts to the Looper of the thread that constructs
     * the fragment.
     */
    private Handler handle_triggerTimer = new Handler();
    /**
     * connFlg goes true on the first "<BTM>" data broadcast and back to false in BLE_Connect; it
     * gates the periodic write in QuarterSecTimer.
     */
    boolean connFlg = false, conntingFlg = false;
    /**
     * Only ever set to true, so after exit() runs, this instance ignores broadcasts, skips
     * characteristic setup and stops the timer loop.
     */
    boolean exit = false;
    String mDeviceName;
    /**
     * Handed to the service's connect call in both connect paths.
     */
    String mDeviceAddress;

    // fitness values:
    int i_profileIdx = 0, i_user_age = 20, i_weight = 70, i_Time = 10;
    /**
     * Both arrays hold twenty entries and are handed whole to the service through setSpeedArray
     * and setInclineArray.
     */
    int[] arr_SPEED = {10, 15, 15, 10, 15, 10, 15, 15, 10, 10, 10, 15, 10, 10, 10, 10, 15, 10, 10, 10};
    int[] arr_INCLINE = {0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10};

    // Routes service discovery and incoming data broadcasts from the BLE service
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once exit is set, every broadcast is dropped before its action is inspected.
            if (exit)
                return;
            final String action = intent.getAction();
            // Connect and disconnect actions are registered in the filter but deliberately ignored
            // here.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)
                    || "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                return;
            }
            if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // This dereferences mBluetoothLeService, so it relies on the binding having
                // completed before a discovery broadcast arrives.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                String str_temp = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // The payload is not parsed: the exact marker "<BTM>" only signals fresh values,
                // which getFitnessData reads through the service's getters. isAPPLink is cleared
                // by both connect paths, so data is acted on only after the service itself sets it
                // true.
                if (str_temp.equals("<BTM>") && mBluetoothLeService.isAPPLink) {
                    getFitnessData(str_temp);
                }
            }
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService_btm.LocalBinder) service).getService();
            // finish() does not return from this method, so the parameter setters and connect
            // below still run after a failed initialize.
            if (!mBluetoothLeService.initialize()) {
                getActivity().finish();
            }
            // Parameters are pushed before connect so the service already holds them when the link
            // comes up.
            mBluetoothLeService.setProfileIdx(i_profileIdx);
            mBluetoothLeService.setAge(i_user_age);
            mBluetoothLeService.setWeight(i_weight);
            mBluetoothLeService.setDuration(i_Time);
            mBluetoothLeService.setSpeedArray(arr_SPEED);
            mBluetoothLeService.setInclineArray(arr_INCLINE);
            // Cleared before connecting so data broadcasts are ignored until the service marks the
            // link as established.
            mBluetoothLeService.isAPPLink = false;
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference null, BLE_Disconnect will neither unregister the receiver nor
            // unbind.
            mBluetoothLeService = null;
        }
    };

    //selectfit UI
    private ImageView iv_drawer_icon;
    private TextView tv_tittle, mAddress;

    private TextView mTitle;
    private Handler mHandler;
    private Activity context;

    private String navText;

    /**
     * Needed for the framework to re-create the fragment; the values given to the other
     * constructors are not stored in arguments, so a re-created instance falls back to the field
     * defaults.
     */
    public FragmentFitnessPair() {
    }

    @SuppressLint("ValidFragment")
    public FragmentFitnessPair(int position, String navText) {
        this.position = position;
        this.navText = navText;
    }

    @SuppressLint("ValidFragment")
    public FragmentFitnessPair(String navText) {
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
        // Inflating with a null parent means layout params on the XML root are not resolved
        // against the container.
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_fitness_pair_two, null);

        context = getActivity();

        loadID(rootView);

        return rootView;
    }

    private void loadID(View rootView) {
        // Looked up in the activity's view tree rather than the fragment's; setFragment uses its
        // id as the replace target.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        btnSC = (Button) rootView.findViewById(R.id.btnSC);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);

        btnSC.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces this fragment with FragmentChallenge and switches the activity window
                // to fullscreen; the flag stays on the window after this fragment is gone.
                fragment = new FragmentChallenge();
                setFragment(fragment);
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        });

        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "hi", Toast.LENGTH_LONG).show();
            }
        });
        // Address and name views are located here for later updates.
        mAddress = (TextView) rootView.findViewById(R.id.textViewAdress);
        mTitle = (TextView) rootView.findViewById(R.id.textViewNamw);
    }

    protected void setFragment(Fragment fragment) {
        // Precondition: loadID must have set mContainer, otherwise getId() throws; commit()
        // schedules the replacement rather than running it immediately.
        ftTransaction = getFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();
    }

    // BLE
    public void disconnect() {
        // Works on this fragment's own mBluetoothGatt field, not on the service's connection; it
        // returns quietly when either the adapter or this field is null.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;

        }
        mBluetoothGatt.disconnect();
    }

    private void exit()

    {
        // The flag is set first so callbacks already in flight bail out. Scanning is stopped next,
        // which needs the adapter from initBLE, and the service is released last.
        exit = true;
        scanLeDevice(false);
        BLE_Disconnect();
    }

    private void BLE_Connect() {
        // Reset so periodic writes wait until new "<BTM>" data arrives on this connection.
        connFlg = false;

        Intent gattServiceIntent = new Intent(getActivity(),
                BluetoothLeService_btm.class);
        // Binding is asynchronous, so on a first call mBluetoothLeService is still null and
        // onServiceConnected does the parameter push and connect; the block below runs only while
        // an earlier binding is still held.
        getActivity().bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);

        // Registered on every call, while BLE_Disconnect unregisters only when the service
        // reference is non-null.
        getActivity().registerReceiver(mGattUpdateReceiver,
                makeGattUpdateIntentFilter());
        if (mBluetoothLeService != null) {

            mBluetoothLeService.setProfileIdx(i_profileIdx);
            mBluetoothLeService.setAge(i_user_age);
            mBluetoothLeService.setWeight(i_weight);
            mBluetoothLeService.setDuration(i_Time);
            mBluetoothLeService.setSpeedArray(arr_SPEED);
            mBluetoothLeService.setInclineArray(arr_INCLINE);
            // Here connect is called before isAPPLink is cleared, the reverse of the order in
            // onServiceConnected.
            mBluetoothLeService.connect(mDeviceAddress);
            mBluetoothLeService.isAPPLink = false;
        }
    }

    /**
     * These four action strings must match the ones the service broadcasts, or onReceive never
     * sees them.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private void BLE_Disconnect() {
        if (mBluetoothLeService != null) {
            // Unregistering and unbinding both depend on the service reference, so if
            // onServiceDisconnected already cleared it, neither happens.
            getActivity().unregisterReceiver(mGattUpdateReceiver);
            getActivity().unbindService(mServiceConnection);
            mBluetoothLeService = null;

        }
    }

    /**
     * Walks every characteristic of every service; if two characteristics share a matching UUID,
     * the last one visited wins. Only the data characteristic is subscribed, and the write one is
     * kept for the timer.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (exit)
            return;
        if (gattServices == null)
            return;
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

    /**
     * For a characteristic with both READ and NOTIFY set, any earlier notification is switched off
     * and a read is issued, then this characteristic becomes the notified one. With NOTIFY alone
     * only the second step runs, and with neither bit set nothing happens.
     */
    private void setReceiver(BluetoothGattCharacteristic gattCharacteristic) {
        if (exit)
            return;
        final int charaProp = gattCharacteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // If there is an active notification on a characteristic, clear
            // it first so it doesn't update the data field on the user interface.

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

    private void initBLE() {
        // mHandler must exist before scanLeDevice(true) posts its stop task, so initBLE has to run
        // before any scan is started.
        mHandler = new Handler();
        // Use this check to determine whether BLE is supported on the device.
        // Then you can
        // selectively disable BLE-related features.
        if (!getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {

            // finish() does not stop this method, so the adapter lookup below still runs.
            getActivity().finish();
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) getActivity()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            getActivity().finish();

        } else {
            scanLeDevice(true);

        }
    }

    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stop scanning after five minutes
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

    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            // Scan callbacks are moved onto the UI thread before the device is inspected.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (device != null) {
                        String str_deviceName =  device.getName();
                        if (str_deviceName != null) {
                            // The match is case-sensitive and can fall anywhere in the name:
                            // "XBTM-01" gives idx 1 and passes, while "btm-01" gives -1 and is
                            // skipped.
                            int idx = str_deviceName.indexOf("BTM");
                            if (idx >= 0) {
                                addSensorData(device.getName(), device.getAddress());
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Reschedules itself every 250 ms, four times a second, even while connFlg is false, so it
     * keeps polling until exit is set and then stops rescheduling.
     */
    private final Runnable QuarterSecTimer = new Runnable() {

        public void run() {
            if (!exit) {

                if (connFlg) {
                    write_Characteristic_BTM();

                }
                handle_triggerTimer.postDelayed(QuarterSecTimer, 250);
            }
        }
    };

    private void addSensorData(String str_name, String str_uuid) {
    }

    private void updateScanList(List mlist) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void write_Characteristic_BTM() {
        if (exit)
            return;
        // Each tick sends the service's fitness command on the write characteristic found during
        // discovery.
        mBluetoothLeService.Fit_commandSend(Send_characteristic_FIT);
    }

    private void getFitnessData(String str_FitnessData) {

        // The caller has already matched the marker, so this check repeats it.
        if (str_FitnessData.equals("<BTM>")) {
            connFlg = true;
            int i_Duration = mBluetoothLeService.getDuration();
            mBluetoothLeService.getHRM();
            mBluetoothLeService.getMAX_HRM();
            mBluetoothLeService.getAVG_HRM();
            int i_KCAL = mBluetoothLeService.getKCal();
            int i_DISTANCE = mBluetoothLeService.getDistance();
            mBluetoothLeService.getSpeed();
            mBluetoothLeService.getIncline();
            mBluetoothLeService.getPace();
            int i_AVG_SPEED = mBluetoothLeService.getAvgSpeed();
            mBluetoothLeService.getAvgIncline();
            mBluetoothLeService.getStage();
            int i_STA_MODE = mBluetoothLeService.getStaMode();


            // Views are looked up from rootView again on every data broadcast.
            TextView steps = (TextView) rootView.findViewById(R.id.steps);
            TextView calories=(TextView)rootView.findViewById(R.id.calories);
            TextView miles=(TextView)rootView.findViewById(R.id.miles);
            TextView walktime=(TextView)rootView.findViewById(R.id.walktime);

            // The values are stored as strings through CommonMethods.setPrefsData under four keys,
            // and the same four strings are then shown in the text views.
            CommonMethods.setPrefsData(getActivity(), "STEPS", String.valueOf(i_AVG_SPEED));
            CommonMethods.setPrefsData(getActivity(), "CALORIES", String.valueOf(i_KCAL));
            CommonMethods.setPrefsData(getActivity(), "MILES", String.valueOf(i_DISTANCE));
            CommonMethods.setPrefsData(getActivity(), "TIME", String.valueOf(i_Duration));
            steps.setText(String.valueOf(i_AVG_SPEED));
            calories.setText(String.valueOf(i_KCAL));
            miles.setText(String.valueOf(i_DISTANCE));
            walktime.setText(String.valueOf(i_Duration));

            // Mode 8 ends the session
            if (i_STA_MODE == 8) {
                // After exit(), later broadcasts and timer ticks do nothing for this instance.
                exit();
            }
        }


    }


}
