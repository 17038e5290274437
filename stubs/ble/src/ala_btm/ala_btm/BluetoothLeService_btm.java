package ala_btm.ala_btm;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the treadmill's BLE service library, which can't be had. The treadmill is a device
 * and is not rebuilt: this bound service plays it plainly. connect() reports the link and its
 * services; once the app turns on the measurement notifications it sets isAPPLink and runs the
 * program the app handed it (speed array in tenths of MPH, duration in minutes, weight in kg) on
 * the main looper's clock, one "&lt;BTM&gt;" fitness frame a second. The getters report remaining
 * duration in seconds, kcal, distance in thousandths of a mile and speed in MPH; stage mode is 8
 * once the program is over.
 */
public class BluetoothLeService_btm extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    public static final UUID UUID_FITNESS_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FITNESS_MEASUREMENT = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FITNESS_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /** Set once the app has turned on the measurement notifications. */
    public boolean isAPPLink;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int profileIdx, age, weight = 70, durationMinutes;
    private int[] speedArray = new int[0];
    private int[] inclineArray = new int[0];
    private int elapsed, staMode;
    private float kcal, miles;
    private String address;

    public class LocalBinder extends Binder {
        public BluetoothLeService_btm getService() {
            return BluetoothLeService_btm.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacksAndMessages(null);
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        return true;
    }

    /** Links to the treadmill at that address: connected, then its services are discovered. */
    public boolean connect(String deviceAddress) {
        if (deviceAddress == null) {
            return false;
        }
        address = deviceAddress;
        elapsed = staMode = 0;
        kcal = miles = 0;
        handler.post(() -> broadcast(ACTION_GATT_CONNECTED, null));
        handler.post(() -> broadcast(ACTION_GATT_SERVICES_DISCOVERED, null));
        return true;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        BluetoothGattService service = new BluetoothGattService(UUID_FITNESS_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID_FITNESS_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID_FITNESS_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    /** Turning the measurement notifications on starts the program. */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!UUID_FITNESS_MEASUREMENT.equals(characteristic.getUuid())) {
            return;
        }
        handler.removeCallbacks(tick);
        isAPPLink = enabled;
        if (enabled && address != null) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** The app's periodic command to the treadmill; the program runs on its own clock here. */
    public void Fit_commandSend(BluetoothGattCharacteristic characteristic) {
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int total = durationMinutes * 60;
            elapsed++;
            float mph = getSpeed();
            miles += mph / 3600f;
            // walking energy cost: (0.1 * metres a minute + 3.5) ml O2 per kg a minute, 5 kcal a litre
            kcal += (0.1f * mph * 26.8224f + 3.5f) * weight / 200f / 60f;
            if (elapsed >= total) {
                elapsed = total;
                staMode = 8;
            } else {
                staMode = 1;
            }
            broadcast(ACTION_DATA_AVAILABLE, "<BTM>");
            if (staMode != 8) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void broadcast(String action, String data) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    public void setProfileIdx(int idx) { profileIdx = idx; }
    public void setAge(int years) { age = years; }
    public void setWeight(int kg) { weight = kg; }
    public void setDuration(int minutes) { durationMinutes = minutes; }
    public void setSpeedArray(int[] tenthsOfMph) { speedArray = tenthsOfMph.clone(); }
    public void setInclineArray(int[] incline) { inclineArray = incline.clone(); }

    /** Remaining time of the program, in seconds. */
    public int getDuration() { return Math.max(0, durationMinutes * 60 - elapsed); }
    public int getKCal() { return (int) kcal; }
    /** Distance in thousandths of a mile. */
    public int getDistance() { return (int) (miles * 1000); }
    /** Speed of the current stage in MPH; the program's stages share its duration evenly. */
    public float getSpeed() { return stageValue(speedArray) / 10f; }
    public int getIncline() { return stageValue(inclineArray); }
    public int getStage() { return stageIndex(speedArray.length) + 1; }
    public int getStaMode() { return staMode; }
    public int getAvgSpeed() { return elapsed == 0 ? 0 : Math.round(miles * 3600f / elapsed); }
    public int getAvgIncline() { return getIncline(); }
    public int getPace() { float mph = getSpeed(); return mph == 0 ? 0 : Math.round(3600 / mph); }
    /** No heart-rate sensor is played. */
    public int getHRM() { return 0; }
    public int getMAX_HRM() { return 0; }
    public int getAVG_HRM() { return 0; }

    private int stageIndex(int stages) {
        int total = Math.max(1, durationMinutes * 60);
        return Math.min(stages - 1, Math.min(elapsed, total - 1) * stages / total);
    }

    private int stageValue(int[] values) {
        return values.length == 0 ? 0 : values[stageIndex(values.length)];
    }
}
