/*
 * Runs a five-minute BLE scan and lists each device whose name contains "BTM" once, by name and
 * address. Tapping a row binds BluetoothLeService_btm, loads it with the workout profile (age,
 * weight, duration, speed and incline arrays), and connects to the chosen address. Broadcasts from
 * the service then drive the session. Service discovery picks out the measurement and write
 * characteristics and turns on reads and notifications for the measurement one. A "<BTM>" data
 * payload marks pairing done, opens MainActivity and tears the connection down. A 250 ms timer
 * sends commands while connFlg is true, and the exit flag silences the timer, the receiver and
 * writes once teardown starts.
 */
package com.belrimex.active_activestation.fitness;

import ala_btm.ala_btm.BluetoothLeService_btm;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.database.ScheduleManagerDBhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Scans for BLE devices whose name contains "BTM" and lists them. A list tap saves the tapped device
 * to the equipment table and connects it; the back view saves the last tapped one again.
 */
public class FitnessStart extends Activity implements View.OnClickListener{

	private ImageView iv_drawer_icon;
	private TextView tv_tittle;
	private ScheduleManagerDBhandler mydb;

	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandler;
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();


	private BluetoothLeService_btm mBluetoothLeService;
	private BluetoothGatt mBluetoothGatt;
	private BluetoothGattCharacteristic mNotifyCharacteristic_FIT;
	private BluetoothGattCharacteristic Data_characteristic_FIT = null;
	private BluetoothGattCharacteristic Send_characteristic_FIT = null;
	private Handler handle_triggerTimer = new Handler();
	boolean connFlg = false;
	boolean conntingFlg = false;
	boolean exit = false;

	int i_profileIdx = 0;
	int i_user_age = 20;
	int i_weight = 70;
	int i_Time = 10;
	/**
	 * Holds 20 values, handed to the service unchanged. arr_INCLINE has the same length.
	 */
	int arr_SPEED[] = {
			10, 15, 15, 10, 15,
			10, 15, 15, 10, 10,
			10, 15, 10, 10, 10,
			10, 15, 10, 10, 10
	};
	int arr_INCLINE[] = {
			0, 10, 0, 10, 0,
			10, 0, 10, 0, 10,
			0, 10, 0, 10, 0,
			10, 0, 10, 0, 10
	};

	private String mDeviceAddress;
	private String mDeviceName;

	/**
	 * Ignores every broadcast once exit is set, so events still queued during teardown do not
	 * touch a released service.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(exit) return;

			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				Toast.makeText(getApplicationContext(), "Hello", Toast.LENGTH_LONG).show();
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				String str_temp = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
				// Acts only when the payload is exactly "<BTM>" and the service reports isAPPLink.
				// Both places in this class that set that flag set it to false.
				if (str_temp.equals("<BTM>") && mBluetoothLeService.isAPPLink) {
					getFitnessData(str_temp);
				}
			}
		}
	};
	/**
	 * Binding completes asynchronously, so on the first tap BLE_Connect finds no service and the
	 * profile setup and connect happen here instead.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {

			mBluetoothLeService = ((BluetoothLeService_btm.LocalBinder) service).getService();
			// finish() only queues the end of the activity, so the setup and connect below still
			// run after a failed initialize.
			if (!mBluetoothLeService.initialize()) {
				finish();
			}

			mBluetoothLeService.setProfileIdx(i_profileIdx);
			mBluetoothLeService.setAge(i_user_age);
			mBluetoothLeService.setWeight(i_weight);
			mBluetoothLeService.setDuration(i_Time);
			mBluetoothLeService.setSpeedArray(arr_SPEED);
			mBluetoothLeService.setInclineArray(arr_INCLINE);
			mBluetoothLeService.isAPPLink = false;

			mBluetoothLeService.connect(mDeviceAddress);
			setStatusLabel("Connecting");
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Moved onto the UI thread because list and the ListView are changed from here. Every
			// matching result rebuilds the adapter, even when addSensorData skips a duplicate.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (device != null) {
						String str_deviceName = device.getName();
						if (str_deviceName != null) {
							int idx = str_deviceName.indexOf("BTM");
							if (idx >= 0) {
								addSensorData(device.getName(), device.getAddress());
								updateScanList(list);
							}
						}
					}
				}
			});
		}
	};
	/**
	 * Reposts itself every 250 ms until exit is set. The first run is queued 1000 ms after
	 * onCreate.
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
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set contentView
		setContentView(R.layout.activity_fitness_start);
		//UI
		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("Equipment Details");
		// Goes back to MainActivity without stopping the scan or the service here; onDestroy does
		// that when the activity ends.
		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
				finish();


			}
		});

		// Init DB


		mydb= new ScheduleManagerDBhandler(this);
		// Init View
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Before any row is tapped, both mDeviceName and mDeviceAddress are null, and a
				// row with null title and address is inserted.
				mydb.insertEqip(mDeviceName,mDeviceAddress);

			}
		});
		View back1 = findViewById(R.id.back1);
		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		//initialize bluetooth
		initBLE();

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{

				// The tapped row is saved and connected with the screen's built-in program.
				mDeviceName = list.get(position).get("title");
				// The keys "title" and "text" are the ones addSensorData writes, holding the
				// device name and address.
				mDeviceAddress = list.get(position).get("text");
				mydb.insertEqip(mDeviceName,mDeviceAddress);
				BLE_Connect();
			}
		});

		// Write data to equipment
		handle_triggerTimer.postDelayed(QuarterSecTimer, 1000);



	}

	private void setStatusLabel(String str_status) {
		TextView statusLabel = (TextView) findViewById(R.id.textView);
		statusLabel.setText(str_status);
	}

	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {

			return;
		}
		mBluetoothGatt.disconnect();
	}

	private void exit() {
		exit = true;

		scanLeDevice(false);
		BLE_Disconnect();
	}

	private void BLE_Connect() {
		// Each tap binds the service and registers the receiver again.
		connFlg = false;

		Intent gattServiceIntent = new Intent(this, BluetoothLeService_btm.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());


		// This branch is taken only when an earlier bind has already delivered the service.
		// Otherwise onServiceConnected performs the same setup.
		if (mBluetoothLeService != null) {

			mBluetoothLeService.setProfileIdx(i_profileIdx);
			mBluetoothLeService.setAge(i_user_age);
			mBluetoothLeService.setWeight(i_weight);
			mBluetoothLeService.setDuration(i_Time);
			mBluetoothLeService.setSpeedArray(arr_SPEED);
			mBluetoothLeService.setInclineArray(arr_INCLINE);

			mBluetoothLeService.connect(mDeviceAddress);
			mBluetoothLeService.isAPPLink = false;

			setStatusLabel("Connecting");

		}
	}

	/**
	 * These action strings must match what the service broadcasts, and mGattUpdateReceiver
	 * compares against the same literals.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Does nothing if the service never connected, so in that case the receiver stays registered
	 * and the binding is not undone here.
	 */
	private void BLE_Disconnect() {
		if (mBluetoothLeService != null) {
			unregisterReceiver(mGattUpdateReceiver);
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
	}

	/**
	 * Scans every characteristic of every service. If a UUID appears more than once, the last
	 * match wins. Only the measurement characteristic gets read and notification setup; the write
	 * one is kept for the timer.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (exit) return;

		if (gattServices == null) return;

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

	private void setReceiver(BluetoothGattCharacteristic chara) {
		if (exit) return;

		int charaProp = chara.getProperties();
		// A characteristic flagged both READ and NOTIFY first clears any earlier notification and
		// issues a read, then is stored and has notifications enabled.
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {

			if (mNotifyCharacteristic_FIT != null) {
				mBluetoothLeService.setCharacteristicNotification(mNotifyCharacteristic_FIT, false);
				mNotifyCharacteristic_FIT = null;
			}
			mBluetoothLeService.readCharacteristic(chara);
		}
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mNotifyCharacteristic_FIT = chara;
			mBluetoothLeService.setCharacteristicNotification(chara, true);
		}
	}

	private void initBLE() {
		mHandler = new Handler();

		// finish() does not return from this method, so the adapter lookup below still runs on
		// devices without BLE.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			scanLeDevice(true);
		}
	}

	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// Stops the scan 300000 ms (five minutes) after it starts, unless scanLeDevice(false)
			// stops it sooner. Each call with true queues another such stop.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					mHandler.removeCallbacks(this);
				}
			}, 300000);

			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// however the screen is left, the timer ends with it, and with an adapter the scan and the
		// service too
		exit = true;
		// The adapter check matters because exit() calls stopLeScan on it. Without an adapter, the
		// scan never started and no tap could have bound the service.
		if (mBluetoothAdapter != null) {
			exit();
		}
		super.onDestroy();
	}

	private void addSensorData(String str_name, String str_uuid) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("title", str_name);
		item.put("text", str_uuid);
		// HashMap equality compares contents, so the same name and address pair is listed once. A
		// device that reports a different name gets a new row.
		if (!list.contains(item)) {
			list.add(item);
		}
	}

	private void updateScanList(List mlist) {
		ListView listView = (ListView) findViewById(R.id.listView);

		// The text1 line shows the device name and the text2 line shows its address.
		ListAdapter adapter = new SimpleAdapter(this,mlist, android.R.layout.simple_list_item_2, new String[] { "title", "text" }, new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(adapter);
	}

	private void write_Characteristic_BTM() {
		if (!exit) {
			// Send_characteristic_FIT stays null until displayGattServices finds the write
			// characteristic, and whatever value it currently holds is passed on.
			mBluetoothLeService.Fit_commandSend(Send_characteristic_FIT);
		}
	}

	private void getFitnessData(String str_FitnessData) {
		if (str_FitnessData.equals("<BTM>")) {

			// Repeats the receiver's "<BTM>" check, so any other caller gets the same test.
			setStatusLabel("Equipment Device Paired");

			// finish() only queues the end of the activity. exit() below still runs, and stops
			// scanning and releases the service.
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.left_to_right_slide_1, R.anim.left_to_right_slide);
			finish();
			exit();

		}
	}

    @Override
    public void onClick(View view)
    {

    }
}
