package com.belrimex.active_activestation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.adapter.UpdateMyGroupAdapter;
import com.belrimex.active_activestation.adapter.UsersListAdpater;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.registration.LoginActivity;
import com.belrimex.active_activestation.registration.SignUp_Updated;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** Base of the screen tests: the API stand-in, the host's Bluetooth LE feature, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTest {
    protected ApiServer api;
    protected Application app;

    @Before
    public void startHost() {
        api = StandIn.api();
        api.down = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // each test is a new process: the ticked users the adapters keep statically start empty
        UsersListAdpater.getBox().clear();
        UpdateMyGroupAdapter.getBox().clear();
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a toast with that text, then forgets the toasts shown so far. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Signs a user up through the sign-up screen, then logs out again and forgets its toasts. */
    protected static void signUp(String name, String email, String password) {
        SignUp_Updated screen = start(SignUp_Updated.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.et_name, name);
        type(root, R.id.et_email, email);
        type(root, R.id.et_password, password);
        type(root, R.id.et_org, "Club");
        click(root, R.id.btn_submit);
        waitFor(() -> !CommonMethods.getPrefsData(screen, "UserId", "0").equals("0"));
        CommonMethods.setPrefsData(screen, "UserId", "0");
        ShadowToast.reset();
    }

    protected static LoginActivity logIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_username, email);
        type(root, R.id.et_password, password);
        click(root, R.id.btn_login);
        return login;
    }

    /** A user signed up and logged in through the app's screens, in MainActivity. */
    protected static MainActivity loggedIn(String name, String email, String password) {
        signUp(name, email, password);
        return mainAfterLogIn(email, password);
    }

    /** A signed-up user logged in through the login form, in MainActivity. */
    protected static MainActivity mainAfterLogIn(String email, String password) {
        LoginActivity login = logIn(email, password);
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
    }

    /** Taps a menu entry of MainActivity and returns the screen it put in frame_container. */
    protected static Fragment openMenu(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return frame(main);
    }

    protected static Fragment frame(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Answers Yes to the latest confirmation. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        return controller.get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Taps a list row, with the row's view as the list would hand it on. */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
