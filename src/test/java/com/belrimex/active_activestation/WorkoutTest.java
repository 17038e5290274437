/*
 * Tests the treadmill flows: pairing and removing through FitnessPair, a live workout run until it
 * is saved, and the workout screen when unpaired or when left early. It also covers workout
 * history, FitnessStart's direct connect and the barcode lookup on BLESelect. Bluetooth runs
 * through Robolectric shadows. bindTreadmill hands the app a real BluetoothLeService_btm binder,
 * and advertise reports a named device to every LE scan callback registered at that moment.
 * pairTreadmill uses advertise, repeating it inside waitFor until the scan list shows the server's
 * name for the address. Timed behaviour is driven with idleFor on the main looper, and server
 * answers, which come on real threads, are awaited with waitFor.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belrimex.active_activestation.BLE.BLESelect;
import com.belrimex.active_activestation.activities.BarCodeValueActivity;
import com.belrimex.active_activestation.activities.DemoListActivity;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.database.ScheduleManagerDBhandler;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fitness.FitnessStart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ala_btm.ala_btm.BluetoothLeService_btm;

public class WorkoutTest extends UiTest {
    /**
     * The address that pairTreadmill expects the server to list as "Treadmill 1".
     */
    static final String TREADMILL = "00:11:22:AA:BB:01";

    @Before
    public void bindTreadmill() {
        // Also called by ScheduleTest, whose booking test pairs a treadmill too.
        bindTreadmill(app);
    }

    /** The host binds the app to the treadmill's BLE service. */
    static void bindTreadmill(android.app.Application app) {
        // setupService creates the service, and bindService calls for that component then receive
        // this service's binder.
        BluetoothLeService_btm service = Robolectric.setupService(BluetoothLeService_btm.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService_btm.class), service.onBind(new Intent()));
    }

    /** A treadmill advertising under that name answers every running scan. */
    static void advertise(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Only callbacks registered at the moment of the call see the device, with an RSSI of −50
        // and an empty scan record.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, new byte[0]);
        }
    }

    /** Scans on FitnessPair until the seeded treadmill is listed under its server name, then pairs it. */
    static ListView pairTreadmill(MainActivity main) {
        FitnessPair pair = (FitnessPair) frame(main);
        click(pair.getView(), R.id.textView);
        ListView list = (ListView) pair.getView().findViewById(R.id.listView);
        // The scan starts from the click, so the advert is sent again on each pass until a
        // callback is registered and the row appears.
        waitFor(() -> {
            advertise(TREADMILL, "BTM-01");
            // The row carries the server's title "Treadmill 1", not the advertised "BTM-01".
            return list.getAdapter().getCount() == 1
                    && "Treadmill 1".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("Title"));
        });
        clickRow(list, 0);
        click(dialogView(), R.id.btn_pair);
        return list;
    }

    @Test
    public void pairAndRemoveATreadmill() {
        MainActivity main = loggedIn("Quinn Pair", "quinn.workout@example.com", "secret1");
        String userId = CommonMethods.getPrefsData(app, "UserId", "0");
        // Pairing is only tried once api.devices holds a record for this user.
        waitFor(() -> api.devices.stream().anyMatch(d -> d.get("UserId").equals(userId)));
        ListView list = pairTreadmill(main);
        assertEquals("Equipment is Paired !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ScheduleManagerDBhandler db = new ScheduleManagerDBhandler(app);
        // Pairing also stores the equipment in the local database under the server's title.
        assertEquals("Treadmill 1", db.getEquipList().get(0).get("Title"));

        clickRow(list, 0);
        // Removing deletes the local record and leaves FitnessPair in the frame.
        click(dialogView(), R.id.btn_remove);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getEquipList().size());
        assertTrue(frame(main) instanceof FitnessPair);
        // leaving the pairing screen ends its scan
        openMenu(main, 0);
        // Once the user leaves for menu entry 0, no scan callback is left.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void workoutRunsLiveAndIsSavedWhenItEnds() {
        MainActivity main = loggedIn("Rae Run", "rae.workout@example.com", "secret1");
        // A calories goal of 300, which the live screen later shows as its target.
        GoalsTest.setGoal(main, "Burn", 0, R.id.iv_calories, R.id.et_goalcalories, "300");
        waitForToast("Success");
        // Entry 1 has to show FitnessPair, because pairTreadmill casts the frame to it.
        openMenu(main, 1);
        ListView list = pairTreadmill(main);
        // Closes the "paired" alert so the row can be tapped again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        clickRow(list, 0);
        // Read opens the time and speed dialog used below.
        click(dialogView(), R.id.btn_read);
        View speed = dialogView();
        click(speed, R.id.iv_timeup);
        assertEquals("15", text(speed, R.id.et_time));
        type(speed, R.id.et_time, "40"); // as the time picker sets it
        // Time steps by 5: 40 − 5 = 35.
        click(speed, R.id.iv_timedown);
        assertEquals("35", text(speed, R.id.et_time));
        type(speed, R.id.et_time, "15");
        // Two steps down from 15 give 5, under the 10-minute minimum, so submit is refused.
        click(speed, R.id.iv_timedown);
        click(speed, R.id.iv_timedown);
        click(speed, R.id.btn_submitData);
        waitForToast("Time Should be more than 10 minutes");
        // the picker's longest time, and five minutes more: a workout past the hour
        type(speed, R.id.et_time, "60");
        // 60 + 5 gives 65 minutes.
        click(speed, R.id.iv_timeup);
        // a device whose numbers have a decimal comma
        Locale before = Locale.getDefault();
        // Under the German locale decimals use a comma, so the speed step has to work with that
        // number format; the locale is restored right after.
        Locale.setDefault(Locale.GERMANY);
        click(speed, R.id.iv_speedup);
        Locale.setDefault(before);
        click(speed, R.id.btn_submitData);
        waitForToast("Connected");

        // Five seconds pass before MainActivity is started again for the live screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent live = nextStarted(main);
        assertEquals(MainActivity.class.getName(), live.getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class, live).setup().get();
        View screen = frame(second).getView();
        // EQUIPMENT turns "1" once the live screen has found the paired treadmill.
        waitFor(() -> CommonMethods.getPrefsData(app, "EQUIPMENT", "0").equals("1"));
        waitFor(() -> text(screen, R.id.target).equals("300"));
        assertEquals("Daily", text(screen, R.id.goalType));
        assertEquals("CALORIES", text(screen, R.id.tv_goalnames));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("0.7", text(screen, R.id.tvSpeed));
        // 63:55 is 65:00 minus 65 seconds, matching the 5 and 60 seconds idled since submit.
        assertEquals("63:55", text(screen, R.id.walktime));
        // Save stays hidden while the workout runs.
        assertEquals(View.GONE, screen.findViewById(R.id.btnSave).getVisibility());

        // Idling 65 more minutes runs the workout to its end, which saves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(65));
        waitForToast("Your work out has been saved");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSave).getVisibility());
        Map<String, String> saved = api.workouts.get(api.workouts.size() - 1);
        assertEquals(api.findByEmail("rae.workout@example.com").Id, saved.get("UserId"));
        assertEquals("1", saved.get("EquipmentId"));
        // The saved walk time is the 65 minutes set in the dialog.
        assertEquals("65", saved.get("WalkTime"));
        // The saved calories and miles are the figures the screen shows.
        assertEquals(text(screen, R.id.calories), saved.get("Calorie"));
        assertEquals(text(screen, R.id.miles), saved.get("Miles"));
    }

    @Test
    public void workoutBeforePairingWaitsForATreadmill() {
        MainActivity main = loggedIn("Uma Unpaired", "uma.workout@example.com", "secret1");
        GoalsTest.setGoal(main, "Burn", 0, R.id.iv_calories, R.id.et_goalcalories, "200");
        waitForToast("Success");
        View screen = openMenu(main, 2).getView();
        // the goal is read after the equipment lookup, so the lookup's answer has been handled
        waitFor(() -> text(screen, R.id.target).equals("200"));
        // With nothing paired, the lookup leaves EQUIPMENT at "0".
        assertEquals("0", CommonMethods.getPrefsData(app, "EQUIPMENT", "0"));
        // a link lost before any reading came in
        app.sendBroadcast(new Intent("android.intent.action.MAIN4").putExtra("test4", "disconnect")
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Save appears after the disconnect even though no reading arrived.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void workoutLeftBeforeItsLoadsAreAnsweredDropsTheAnswers() {
        MainActivity main = loggedIn("Lee Leave", "lee.workout@example.com", "secret1");
        CommonMethods.setPrefsData(app, "TITLE", TREADMILL); // as pairing stores it
        synchronized (api) { // the equipment lookup waits until the user has gone to Profile
            openMenu(main, 2);
            // Waits until the server's thread is blocked on api's lock, so the lookup request has
            // reached it.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("api-stand-in") && t.getState() == Thread.State.BLOCKED));
            openMenu(main, 3);
        }
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown); // runs after the screen's tasks
        waitFor(() -> answered.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer came after the user left, so EQUIPMENT stays "0".
        assertEquals("0", CommonMethods.getPrefsData(app, "EQUIPMENT", "0"));
    }

    @Test
    public void workoutHistoryGroupsTheSavedWorkoutsByDate() throws Exception {
        loggedIn("Sol Hist", "sol.workout@example.com", "secret1");
        String userId = CommonMethods.getPrefsData(app, "UserId", "0");
        // Set directly so that workouts can be saved without pairing.
        CommonMethods.setPrefsData(app, "EQUIPMENT", "1");
        GoalsTest.saveWorkout(userId, "20", "0.5", "12");
        // Both workouts are saved today, so history shows one date row.
        GoalsTest.saveWorkout(userId, "30", "0.75", "15");
        DemoListActivity history = start(DemoListActivity.class);
        ListView list = (ListView) history.findViewById(R.id.listView_demo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows today's date in month-day-year form.
        assertEquals("Date - " + new SimpleDateFormat("MM-dd-yyyy").format(new Date()), text(row, R.id.datetxt));
    }

    @Test
    public void fitnessStartSavesAndConnectsTheTappedTreadmill() {
        FitnessStart screen = start(FitnessStart.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // A device that is not on the server, listed under its advertised name.
        advertise("00:11:22:AA:BB:02", "BTM-02");
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(list, 0);
        // Tapping stores the advertised name and address locally.
        Map<String, String> saved = new ScheduleManagerDBhandler(app).getEquipList().get(0);
        assertEquals("BTM-02", saved.get("Title"));
        assertEquals("00:11:22:AA:BB:02", saved.get("Address"));
        // Two seconds later the screen finishes and opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // left through the drawer icon, the screen's scan ends with it
        ActivityController<FitnessStart> left = Robolectric.buildActivity(FitnessStart.class).setup();
        // Exactly one LE scan is registered once the new screen is set up.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        click(left.get().getWindow().getDecorView(), R.id.iv_drawer_icon);
        // Driving the left screen to destroy has to remove its scan.
        left.pause().stop().destroy();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void scannedCodeShowsItsEquipmentAndOpensThePairingScreens() {
        // BLESelect looks up the code stored under BAR_RESULT.
        CommonMethods.setPrefsData(app, "BAR_RESULT", "TM-0001");
        BLESelect select = start(BLESelect.class);
        View root = select.getWindow().getDecorView();
        // The location comes from the server's answer, so the test waits for it.
        waitFor(() -> text(root, R.id.et_loc).equals("Gym A"));
        assertEquals("Available", text(root, R.id.et_status));
        click(root, R.id.ScanAll);
        assertEquals(MainActivity.class.getName(), nextStarted(select).getComponent().getClassName());
        // BarCodeValueActivity shows the same stored code.
        assertEquals("TM-0001", text(start(BarCodeValueActivity.class).getWindow().getDecorView(), R.id.tv_barrslt));

        CommonMethods.setPrefsData(app, "BAR_RESULT", "UNKNOWN");
        BLESelect unknown = start(BLESelect.class);
        waitForToast("Not Success");
        // An unknown code gives the failure toast and leaves the location empty.
        assertEquals("", text(unknown.getWindow().getDecorView(), R.id.et_loc));
        click(unknown.getWindow().getDecorView(), R.id.ScanAllConnection);
        // ScanAllConnection leads to FitnessStart instead of MainActivity.
        assertEquals(FitnessStart.class.getName(), nextStarted(unknown).getComponent().getClassName());
    }
}
