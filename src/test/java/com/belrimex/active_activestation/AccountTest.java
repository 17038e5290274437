/*
 * Robolectric UI tests of the account screens: both sign-up forms, Facebook sign-in, profile
 * update, password change, contact, rating, about and FAQ pages, and logout. Each test drives a
 * screen through UiTest helpers such as start, type, click, waitFor, waitForToast, openMenu, frame
 * and nextStarted. It then checks toasts, the fragment in the frame, started activities and stored
 * preferences. The fake back end api is switched with api.down to get failure replies, and its
 * records (findByEmail, mails, ratings) show what the app sent. Many tests fail a submit first and
 * then retry, which covers both the error path and the success path of a screen.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fragments.FragmentAboutUs;
import com.belrimex.active_activestation.fragments.FragmentFAQ;
import com.belrimex.active_activestation.fragments.FragmentProfile;
import com.belrimex.active_activestation.fragments.FragmentUpdateInformation;
import com.belrimex.active_activestation.registration.LoginActivity;
import com.belrimex.active_activestation.registration.SignUp_Updated;
import com.belrimex.active_activestation.registration.SignupActivity;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

public class AccountTest extends UiTest {

    @Test
    public void signUpStoresTheUserIdAndOpensMainActivity() {
        // Validation runs before any call. An address without a domain draws the format toast, a
        // down back end then answers "Not Success", and only the third submit stores a UserId.
        SignUp_Updated screen = start(SignUp_Updated.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.et_name, "Eve Stride");
        type(root, R.id.et_email, "eve.account");
        type(root, R.id.et_password, "secret1");
        type(root, R.id.et_org, "Club");
        click(root, R.id.btn_submit);
        waitForToast("Please enter valid format of email !");

        type(root, R.id.et_email, "eve.account@example.com");
        api.down = true;
        click(root, R.id.btn_submit);
        waitForToast("Not Success");
        api.down = false;
        click(root, R.id.btn_submit);
        // Sign-up completes in the background, so the test polls the stored UserId instead of
        // asserting at once.
        waitFor(() -> !CommonMethods.getPrefsData(screen, "UserId", "0").equals("0"));
        // The stored id must be the one the back end holds for this e-mail, not just any value
        // other than "0".
        assertEquals(api.findByEmail("eve.account@example.com").Id, CommonMethods.getPrefsData(app, "UserId", "0"));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void facebookSignInFillsTheFormAndACancelSaysSo() {
        SignUp_Updated screen = start(SignUp_Updated.class);
        View root = screen.getWindow().getDecorView();
        click(root, R.id.btnFacebook);
        ShadowActivity host = shadowOf(screen);
        // The Facebook button starts the login activity for a result. The test answers it with a
        // token and a profile JSON in place of a real login.
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, request.intent.getAction());
        host.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "token")
                .putExtra(LoginManager.EXTRA_PROFILE, "{\"id\":\"42\",\"name\":\"Fay Book\",\"email\":\"fay@example.com\"}"));
        // The name and e-mail fields are filled from the profile's name and email entries.
        waitFor(() -> text(root, R.id.et_name).equals("Fay Book"));
        assertEquals("fay@example.com", text(root, R.id.et_email));

        click(root, R.id.btnFacebook);
        // A cancelled result with no data must give the cancel toast.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitForToast("You have cancel facebook login");
    }

    @Test
    public void olderSignUpScreenSendsItsDialogFields() {
        SignupActivity screen = start(SignupActivity.class);
        // The older screen shows its form in a dialog, so fields are looked up in the latest
        // dialog's window, not the activity's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_name, "Gus Older");
        type(dialog, R.id.et_email, "gus.account@example.com");
        type(dialog, R.id.et_password, "secret1");
        type(dialog, R.id.et_org, "Gym");
        api.down = true;
        click(dialog, R.id.btn_submit);
        waitForToast("Not Success");
        api.down = false;
        click(dialog, R.id.btn_submit);
        waitForToast("Success");
        // The organization typed in the dialog reaches the stored account. Success leads to
        // LoginActivity, not MainActivity.
        assertEquals("Gym", api.findByEmail("gus.account@example.com").Organization);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // in a new form the delete key edits the field, and Back goes to the log-in once
        start(SignupActivity.class);
        Dialog form = ShadowDialog.getLatestDialog();
        EditText name = (EditText) form.findViewById(R.id.et_name);
        name.setText("Gus");
        // The cursor sits after the third character, so DEL removes the "s": "Gus" becomes "Gu".
        name.setSelection(3);
        name.requestFocus();
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("Gu", name.getText().toString());
        // Drains the queue of started activities, so the next assertion sees only what Back
        // starts.
        while (nextStarted(screen) != null) {
            // the screens started so far
        }
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // One Back press must start exactly one LoginActivity; a null second entry proves there is
        // no duplicate.
        assertNull(nextStarted(screen));
    }

    @Test
    public void profileShowsThePrefsAndAnUpdateIsWhatLoginReturns() {
        MainActivity main = loggedIn("Hal Profile", "hal.account@example.com", "secret1");
        // Position 3 is Profile in MainActivity.MENU. The first-name field shows "Hal", the first
        // word of the name given to loggedIn.
        View profile = openMenu(main, 3).getView();
        assertEquals("Hal", text(profile, R.id.et_first_name));
        assertEquals("hal.account@example.com", text(profile, R.id.et_email));

        click(profile, R.id.btn_submit);
        // Submit on the profile swaps the frame to the update form. Saving it swaps back to
        // FragmentProfile, which must show the new name, and the back end must hold it too.
        waitFor(() -> frame(main) instanceof FragmentUpdateInformation);
        View form = frame(main).getView();
        type(form, R.id.et_first_name, "Harold");
        click(form, R.id.btn_submit);
        waitFor(() -> frame(main) instanceof FragmentProfile);
        assertEquals("Harold", text(frame(main).getView(), R.id.et_first_name));
        assertEquals("Harold", api.findByEmail("hal.account@example.com").FirstName);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        MainActivity main = loggedIn("Ida Change", "ida.account@example.com", "secret1");
        // Position 10 is Change Password in MainActivity.MENU.
        View form = openMenu(main, 10).getView();
        type(form, R.id.et_old, "secret1");
        // Five characters are too few. Then "secret22" passes the length check, but a mismatched
        // confirmation must still be refused before any call.
        type(form, R.id.et_new, "short");
        click(form, R.id.btn_submit);
        waitForToast("Password should be more then six digits !");
        type(form, R.id.et_new, "secret22");
        type(form, R.id.et_confirm, "secret2");
        click(form, R.id.btn_submit);
        waitForToast("New Password & Confirm Password should be same !");

        type(form, R.id.et_confirm, "secret22");
        click(form, R.id.btn_submit);
        waitFor(() -> frame(main) instanceof FitnessPair);

        // Resetting UserId to "0" counts as logged out, so logIn reaches the form. The old
        // password must now fail, and the new one must finish the login screen.
        CommonMethods.setPrefsData(app, "UserId", "0");
        logIn("ida.account@example.com", "secret1");
        waitForToast("Invalid user name or password");
        LoginActivity login = logIn("ida.account@example.com", "secret22");
        waitFor(login::isFinishing);
    }

    @Test
    public void contactUsSendsSubjectAndMessageAsTyped() {
        MainActivity main = loggedIn("Jo Contact", "jo.account@example.com", "secret1");
        // Position 12 is Contact Us; an empty title is refused before anything is sent.
        View form = openMenu(main, 12).getView();
        click(form, R.id.btn_comment);
        waitForToast("Please enter Title");
        type(form, R.id.et_contact_tittle, "Belt noise");
        type(form, R.id.et_comments, "It squeaks at 5 mph & more");
        click(form, R.id.btn_comment);
        waitForToast("Your Email has been successfully sent");
        // The last recorded mail carries the subject and message unchanged, ampersand included,
        // and is from the logged-in user's e-mail.
        Map<String, String> mail = api.mails.get(api.mails.size() - 1);
        assertEquals("Belt noise", mail.get("Subject"));
        assertEquals("It squeaks at 5 mph & more", mail.get("Message"));
        assertEquals("jo.account@example.com", mail.get("From"));

        api.down = true;
        click(form, R.id.btn_comment);
        waitForToast("Error");
        // leaving before the sent mail's screen switch: it stays undone
        openMenu(main, 13);
        // Five seconds of main-looper time let any delayed screen switch run, yet About Us must
        // still be the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(frame(main) instanceof FragmentAboutUs);
    }

    @Test
    public void aboutUsShowsTheAssetPageAndFaqOpens() {
        CommonMethods.setPrefsData(app, "UserId", "1");
        MainActivity main = start(MainActivity.class);
        WebView page = (WebView) openMenu(main, 13).getView().findViewById(R.id.web_about);
        // The page comes from the app's bundled assets.
        assertEquals("file:///android_asset/about_us.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(openMenu(main, 14) instanceof FragmentFAQ);
        // contact us does not keep the screen on, and the screens before it no longer do
        openMenu(main, 12);
        // Masking with FLAG_KEEP_SCREEN_ON gives 0 only when that flag is clear.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void ratingIsStored() {
        MainActivity main = loggedIn("Kim Rate", "kim.account@example.com", "secret1");
        View form = openMenu(main, 11).getView();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4f);
        type(form, R.id.et_review, "Good app");
        type(form, R.id.et_response, "Fast");
        click(form, R.id.btn_submit);
        waitForToast("Rating Submitted Succesfully");
        Map<String, String> rating = api.ratings.get(api.ratings.size() - 1);
        // The 4f set on the bar is recorded as the text "4", with no decimal part.
        assertEquals("4", rating.get("Rating"));
        assertEquals("Good app", rating.get("Reviews"));
        assertEquals(api.findByEmail("kim.account@example.com").Id, rating.get("UserId"));

        api.down = true;
        click(form, R.id.btn_submit);
        // With the back end down, the same form gives the failure toast.
        waitForToast("Something wrong");
    }

    @Test
    public void logoutReturnsToTheLoginFormAndNoKeepsTheUser() {
        CommonMethods.setPrefsData(app, "UserId", "1");
        MainActivity main = start(MainActivity.class);
        // Position 15, Logout, reaches MainActivity's default case, FragmentHistory. There
        // btn_barcode1 keeps the user and shows FitnessPair.
        click(openMenu(main, 15).getView(), R.id.btn_barcode1);
        // The swap is committed asynchronously, so the main looper is idled before the frame is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(frame(main) instanceof FitnessPair);

        click(openMenu(main, 15).getView(), R.id.btn_barcode);
        // btn_barcode resets UserId to "0", finishes MainActivity and starts LoginActivity. A
        // fresh LoginActivity then stays open, because no user is stored.
        assertEquals("0", CommonMethods.getPrefsData(app, "UserId", "0"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(!start(LoginActivity.class).isFinishing());
    }
}
