/*
 * Drives LoginActivity and MainActivity through the UiTest helpers against the local API. The
 * tests cover a launch with and without a stored UserId, a login that stores the user and forwards
 * to MainActivity, refused and empty logins shown as toasts, and one menu entry. Shared
 * preferences, read through CommonMethods, show what each screen stored.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fragments.FragmentProfile;
import com.belrimex.active_activestation.registration.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends UiTest {

    @Test
    public void launcherShowsTheLoginFormOrGoesOnWhenLoggedIn() {
        LoginActivity login = start(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_username).getVisibility());

        // With a UserId stored, the launcher is expected to finish at once and forward to
        // MainActivity instead of showing the form.
        CommonMethods.setPrefsData(app, "UserId", "7");
        LoginActivity again = start(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensMainActivityOnFitnessPair() {
        signUp("Bea Walker", "bea.start@example.com", "secret1");
        LoginActivity login = logIn("bea.start@example.com", "secret1");
        // The login answer arrives asynchronously, so preferences are read only after the activity
        // has finished.
        waitFor(login::isFinishing);
        // The stored UserId must equal the id the server assigned to that email.
        assertEquals(api.findByEmail("bea.start@example.com").Id, CommonMethods.getPrefsData(app, "UserId", "0"));
        assertEquals("Bea", CommonMethods.getPrefsData(app, "FirstName", "0"));
        assertEquals("bea.start@example.com", CommonMethods.getPrefsData(app, "EmailID", "0"));
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the forwarded Intent, so it receives whatever extras the
        // login passed on, and it must open with FitnessPair in the frame.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FitnessPair);
    }

    @Test
    public void wrongPasswordAndForgotPasswordShowTheServersAnswer() {
        signUp("Cy Runner", "cy.start@example.com", "secret1");
        LoginActivity login = logIn("cy.start@example.com", "wrong-password");
        waitForToast("Invalid user name or password");
        assertFalse(login.isFinishing());
        // "0" is the default passed to getPrefsData, so this proves the refused login stored no
        // UserId.
        assertEquals("0", CommonMethods.getPrefsData(app, "UserId", "0"));

        // The forgot-password link is tapped while the email is still typed in the form, and the
        // server's answer is shown as a toast.
        click(login.getWindow().getDecorView(), R.id.tv_forgot);
        waitForToast("Your password has been sent to your e-mail");
    }

    @Test
    public void emptyLoginFieldIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitForToast("Please enter user name and password !");
        // A null from nextStarted means the empty form started no activity.
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void menuEntryOpensItsScreenInTheFrame() {
        CommonMethods.setPrefsData(app, "UserId", "1");
        MainActivity main = start(MainActivity.class);
        assertTrue(openMenu(main, 3) instanceof FragmentProfile);
    }
}
