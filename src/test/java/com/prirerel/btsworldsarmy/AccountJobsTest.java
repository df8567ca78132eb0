package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.utils.AppState;
import com.prirerel.utils.PreferenceHelper;

import core.base.items.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J05-J11: signing in, registering, the drawer's log in / log out, the profile and its edit. */
public class AccountJobsTest extends JobTest {

    /**
     * Returns the title of drawer row 10, the log in / log out entry. Idling first lets queued
     * work and layout finish, so the row's view exists.
     */
    private static String label(MainActivity main) {
        idle();
        RecyclerView nav = main.findViewById(R.id.rv_nav);
        return ((TextView) nav.getLayoutManager().findViewByPosition(10).findViewById(R.id.tv_nav_title)).getText().toString();
    }

    /**
     * With an empty "from" extra, a successful sign-in opens MainActivity (j05). With "app", as
     * the drawer sends, the login screen only finishes (j09).
     */
    private static LoginActivity login() {
        return start(LoginActivity.class, new Intent().putExtra("from", ""));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Text of the most recent toast, or null if none was shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the signed-in state in AppState before MainActivity is built, so the activity starts
     * signed in. Phone, city and address are empty, so a city shown later must have come from the
     * server's profile.
     */
    private static ActivityController<MainActivity> signedInMain() {
        AppState.currentUser = new UserInfo("1", "Test User", "user@example.com", "", "", "");
        AppState.loggedIn = true;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The checks run in order: empty email, then malformed email, then the server's answer. The
     * good sign-in must open the main screen and set the logged-in flag both in AppState and in
     * the saved preferences.
     */
    @Test
    public void j05SignInRemembersTheForm() throws Exception {
        LoginActivity login = login();
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.cannot_empty), error(login, R.id.et_email));
        type(login, R.id.et_email, "user.example.com");
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.error_invalid_email), error(login, R.id.et_email));
        type(login, R.id.et_email, "user@example.com");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.button_login);
        waitFor(() -> "Email or password is incorrect".equals(toast()));

        type(login, R.id.et_password, "secret123");
        // Ticks remember-me, so the login form reopened below comes back filled from the saved
        // login.
        click(login, R.id.checkBox);
        click(login, R.id.button_login);
        assertOpens(MainActivity.class, nextStarted(login));
        assertTrue(login.isFinishing() && AppState.loggedIn && new PreferenceHelper(login).isLoggedIn());
        assertEquals("Test User", AppState.currentUser.getName());

        login = login();
        assertEquals("user@example.com", text(login, R.id.et_email));
        assertEquals("secret123", text(login, R.id.et_password));

        // The keyboard's way: the password field's labelled action key signs in too.
        EditText password = login.findViewById(R.id.et_password);
        assertEquals(login.getString(R.string.log_in), password.getImeActionLabel().toString());
        // Fires the field's own IME action, as pressing the labelled key does.
        password.onEditorAction(password.getImeActionId());
        assertOpens(MainActivity.class, nextStarted(login));
    }

    @Test
    public void j06SkipContinuesAsGuest() throws Exception {
        LoginActivity login = login();
        click(login, R.id.button_skip);
        assertOpens(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // Skipping opens the main screen without marking the user logged in.
        assertFalse(AppState.loggedIn);
    }

    @Test
    public void j07RegisterChecksFieldsInOrder() throws Exception {
        LoginActivity login = login();
        click(login, R.id.tv_signup);
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // Each row holds a field, the error expected on it, and the text typed next. Each click
        // must stop at the first failing check, so the rows are in check order. For example, the
        // second click finds the email empty (enter_email), then "fan" is typed, and the third
        // click finds it malformed.
        Object[][] steps = {
                {R.id.et_regis_name, R.string.enter_name, "New Fan"},
                {R.id.et_regis_email, R.string.enter_email, "fan"},
                {R.id.et_regis_email, R.string.error_invalid_email, "user@example.com"},
                {R.id.et_regis_password, R.string.enter_password, "pass1"},
                {R.id.et_regis_cpassword, R.string.enter_cpassword, "pass2"},
                {R.id.et_regis_cpassword, R.string.pass_nomatch, "pass1"},
                {R.id.et_regis_phone, R.string.enter_phone, "5550199"}};
        for (Object[] step : steps) {
            click(reg, R.id.button_register);
            assertEquals(reg.getString((Integer) step[1]), error(reg, (Integer) step[0]));
            type(reg, (Integer) step[0], (String) step[2]);
        }
        click(reg, R.id.button_register);
        waitFor(() -> "Email address already used".equals(error(reg, R.id.et_regis_email)));

        type(reg, R.id.et_regis_email, "fan@example.com");
        click(reg, R.id.button_register);
        assertOpens(LoginActivity.class, nextStarted(reg));
        assertEquals("Registration successful", toast());
        // The user stored on the server shows the registration arrived with the typed name.
        assertEquals("New Fan", server.user("fan@example.com").get("name"));
    }

    @Test
    public void j08ForgotPasswordShowsServerMessage() throws Exception {
        LoginActivity login = login();
        click(login, R.id.tv_forgotpass);
        // The forgot-password dialog refuses an empty email with a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_forgetpass).performClick();
        assertEquals(login.getString(R.string.email_empty), toast());
        ((EditText) dialog.findViewById(R.id.editText_forgetpass)).setText("user@example.com");
        dialog.findViewById(R.id.button_forgetpass).performClick();
        waitFor(() -> "Password sent to your email".equals(toast()));
        // A success reply from the server closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j09DrawerLogInThenLogOut() throws Exception {
        // A guest main screen, so row 10 reads log_in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(main.getString(R.string.log_in), label(main));
        drawer(main, 10);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("app", intent.getStringExtra("from"));
        // Clears the login intent, so the next started activity read at logout below is the one
        // logout starts.
        shadowOf(main).clearNextStartedActivities();

        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_email, "user@example.com");
        type(login, R.id.et_password, "secret123");
        click(login, R.id.button_login);
        waitFor(login::isFinishing);
        // When opened from the drawer (from "app"), sign-in only finishes and returns to the
        // existing main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Pausing and resuming lets MainActivity pick up the new login state, so the row now reads
        // log_out.
        controller.pause().resume();
        assertEquals(main.getString(R.string.log_out), label(main));

        // Logging out toasts, opens the login screen with an empty "from", finishes the main
        // screen, and clears both the logged-in flag and the saved email.
        drawer(main, 10);
        assertEquals(main.getString(R.string.logout_success), toast());
        Intent out = shadowOf(main).getNextStartedActivity();
        assertOpens(LoginActivity.class, out);
        assertEquals("", out.getStringExtra("from"));
        assertTrue(main.isFinishing());
        assertFalse(AppState.loggedIn);
        assertEquals("", new PreferenceHelper(main).getEmail());
    }

    @Test
    public void j10ProfileShowsUserOrNotLoggedIn() throws Exception {
        // As a guest, the profile shows the not-logged-in text and its edit menu item only toasts.
        MainActivity guest = start(MainActivity.class);
        drawer(guest, 6);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.textView_notlog).getVisibility());
        assertEquals(guest.getString(R.string.profile), guest.getSupportActionBar().getTitle().toString());
        shadowOf(guest).clickMenuItem(R.id.item_profile_edit);
        assertEquals(guest.getString(R.string.not_log), toast());

        MainActivity main = signedInMain().get();
        drawer(main, 6);
        waitFor(() -> "Seoul".equals(text(main, R.id.textView_prof_city)));
        assertEquals("Test User", text(main, R.id.textView_prof_fname));
        assertEquals("user@example.com", text(main, R.id.textView_prof_email));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_prof_address).getVisibility());
        // Exactly one user_profile request is made for one opening of the profile.
        assertEquals(1, server.calls().stream().filter("user_profile"::equals).count());
    }

    /** Leaving the profile while it loads, and the server gone meanwhile: the late failure harms nothing. */
    @Test
    public void leavingWhileProfileLoads() throws Exception {
        // Holds the profile request's AsyncTask runnables instead of running them. The request
        // therefore starts only after the screen is destroyed and the server stopped, and that
        // failure must raise no toast.
        ActivityController<MainActivity> left = signedInMain();
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        drawer(left.get(), 6);
        // Restores normal execution so later tasks are not held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        left.pause().stop().destroy();
        server.stop();
        held.forEach(Runnable::run);
        idle();
        assertNull(toast());
    }

    /**
     * The checks run in order: a blank name (one space counts as empty), an empty email (a toast,
     * not a field error), a password whose confirmation does not match, then a valid save that
     * finishes the editor and updates the server.
     */
    @Test
    public void j11EditProfileChecksAndShowsSavedProfile() throws Exception {
        ActivityController<MainActivity> controller = signedInMain();
        MainActivity main = controller.get();
        drawer(main, 6);
        waitFor(() -> "Seoul".equals(text(main, R.id.textView_prof_city)));
        shadowOf(main).clickMenuItem(R.id.item_profile_edit);
        ProfileEditActivity edit = start(ProfileEditActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Test User", text(edit, R.id.editText_profedit_name));

        type(edit, R.id.editText_profedit_name, " ");
        click(edit, R.id.button_prof_update);
        assertEquals(edit.getString(R.string.cannot_empty), error(edit, R.id.editText_profedit_name));
        type(edit, R.id.editText_profedit_name, "New Name");
        type(edit, R.id.editText_profedit_email, "");
        click(edit, R.id.button_prof_update);
        assertEquals(edit.getString(R.string.email_empty), toast());
        type(edit, R.id.editText_profedit_email, "user@example.com");
        type(edit, R.id.editText_profedit_password, "newpass1");
        click(edit, R.id.button_prof_update);
        assertEquals(edit.getString(R.string.pass_nomatch), error(edit, R.id.editText_profedit_cpassword));

        type(edit, R.id.editText_profedit_cpassword, "newpass1");
        type(edit, R.id.editText_profedit_city, "Busan");
        click(edit, R.id.button_prof_update);
        waitFor(edit::isFinishing);
        assertEquals("Profile updated successfully", toast());
        assertEquals("newpass1", server.user("user@example.com").get("password"));
        // Resuming the main screen shows the saved name and city without reopening the profile.
        controller.pause().resume();
        assertEquals("New Name", text(main, R.id.textView_prof_fname));
        assertEquals("Busan", text(main, R.id.textView_prof_city));
    }
}
