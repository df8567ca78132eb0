/*
 * Drives the screens reached from MainActivity's drawer for settings, about, feedback, rating and
 * sharing under Robolectric, and checks what each one shows, stores, sends to the test server or
 * starts. Most tests begin with main(), which clears AppState.appConfig and waits for MainActivity
 * to load it again, so no drawer item is tapped before the config is in place. settings() builds
 * on main() by tapping drawer position 9 and starting the SettingActivity intent that comes back.
 * The helpers text, page and fill turn labels, WebView content and the feedback form into plain
 * strings and clicks for the asserts.
 */
package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.onesignal.OneSignal;
import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppState;
import com.prirerel.utils.PreferenceHelper;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J47-J53: the settings screen, about, feedback, rating and sharing, from MainActivity's drawer. */
public class SettingsJobsTest extends JobTest {

    /**
     * Web form of the app's store page: j52 expects it when no store app handles the market link,
     * and j53 expects it at the end of the shared text.
     */
    private static final String LINK = "http://play.google.com/store/apps/details?id=com.prirerel.btsworldsarmy";

    private MainActivity main() throws Exception {
        // Clearing first gives the wait below a purpose, because a config left over from an
        // earlier test would satisfy it at once and the drawer could be tapped before this
        // activity's own load had finished.
        AppState.appConfig = null;
        MainActivity main = start(MainActivity.class);
        waitFor(() -> AppState.appConfig != null);
        return main;
    }

    private SettingActivity settings() throws Exception {
        // The assert confirms that drawer position 9 leads to SettingActivity before the intent is
        // used, so a reordered drawer fails here rather than in a later findViewById.
        Intent intent = clickDrawer(main(), 9);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return start(SettingActivity.class, intent);
    }

    /** The texts of these views, joined by "|". */
    private static String text(android.app.Activity a, int... ids) {
        // Each text is prefixed with '|' and substring(1) drops the first one: ids showing "1.0"
        // and "Fan Apps" build "|1.0|Fan Apps" and return "1.0|Fan Apps". At least one id is
        // needed, because substring(1) of an empty builder throws.
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append('|').append(((TextView) a.findViewById(id)).getText());
        }
        return b.substring(1);
    }

    /** The page a WebView shows: what loadData gets is read as a data: URL, which ends at its first '#'. */
    private static String page(WebView web) {
        ShadowWebView.LoadDataWithBaseURL withBase = shadowOf(web).getLastLoadDataWithBaseURL();
        // Content passed to loadDataWithBaseURL is used whole when present; otherwise the loadData
        // string is cut at its first '#', so "a#b" gives "a".
        return withBase != null ? withBase.data : shadowOf(web).getLastLoadData().data.split("#")[0];
    }

    /** Types name, email and message into the feedback form and sends it; returns the message field. */
    private static EditText fill(FeedBackActivity feedback, String name, String email, String message) {
        ((EditText) feedback.findViewById(R.id.et_fb_name)).setText(name);
        ((EditText) feedback.findViewById(R.id.et_fb_email)).setText(email);
        // The message field is returned so the caller can read the error it gets when the message
        // is left empty.
        EditText field = feedback.findViewById(R.id.et_fb_address);
        field.setText(message);
        // Each call to fill submits once, so j51 first sends a form with an empty message and then
        // a valid one.
        feedback.findViewById(R.id.button_fb_submit).performClick();
        return field;
    }

    /** The notification switch goes to OneSignal (queued: no app id here), is kept and shown next time. */
    @Test
    public void j47NotificationSwitch() throws Exception {
        SettingActivity settings = settings();
        SwitchCompat noti = settings.findViewById(R.id.switch_noti);
        // A fresh preference store starts with notifications on, so the first click turns them
        // off.
        assertTrue(noti.isChecked());
        // Taking the queue size first means the check below counts only the call made by this
        // click, which stays queued because OneSignal has no app id in this test.
        int pending = OneSignal.taskQueueWaitingForInit.size();
        noti.performClick();
        // The click writes the new value to preferences at once, before any restart.
        assertFalse(new PreferenceHelper(settings).isNotificationEnabled());
        assertEquals(pending + 1, OneSignal.taskQueueWaitingForInit.size());
        // A newly started SettingActivity shows the switch off, so the screen reads its state from
        // the stored preference rather than from a default.
        assertFalse(((SwitchCompat) start(SettingActivity.class).findViewById(R.id.switch_noti)).isChecked());
    }

    /** The privacy text opens the server's policy in a dialog. */
    @Test
    public void j48PrivacyPolicy() throws Exception {
        settings().findViewById(R.id.textView_privacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webview);
        // This sentence comes from the test server's policy text, so finding it proves the dialog
        // loaded the page from the server.
        assertTrue(page(web).contains("We keep only what you send us."));
    }

    /** "More apps" opens the developer page. */
    @Test
    public void j49MoreApps() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.textView_moreapp).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(settings.getString(R.string.play_more_apps), view.getDataString());
    }

    /** About shows the server's settings, hides blank rows, and offline shows the cached ones. */
    @Test
    public void j50About() throws Exception {
        // Pointing imageUrl at the test server lets the about logo be fetched locally, which the
        // logo wait below depends on.
        AppConfig.imageUrl = server.httpUrl() + "/media/";
        server.settings().put("app_name", "Fan Hub");
        // A contact made of one space counts as blank, because the test expects ll_contact to be
        // GONE below.
        server.settings().put("app_contact", " ");
        SettingActivity settings = settings();
        settings.findViewById(R.id.textView_about).performClick();
        final AboutActivity about = start(AboutActivity.class, nextStarted(settings));
        // The about data arrives asynchronously, so the other rows are read only after the app
        // name changes to the server's "Fan Hub".
        waitFor(() -> text(about, R.id.textView_about_appname).equals("Fan Hub"));
        assertEquals("1.0|Fan Apps|contact@example.com|https://example.com", text(about, R.id.textView_about_appversion,
                R.id.textView_about_company, R.id.textView_about_email, R.id.textView_about_site));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_email).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.ll_contact).getVisibility());
        assertTrue(page(about.findViewById(R.id.webView)).contains("for fans"));
        final ImageView logo = about.findViewById(R.id.imageView_about_logo);
        // The logo is set later than the texts; idling the main looper for 300 ms on each check
        // lets the posted image callbacks run until a drawable appears.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return logo.getDrawable() != null;
        });

        // With the config cleared and the network off, the second AboutActivity can only show what
        // the first visit cached.
        AppState.appConfig = null;
        offline();
        // The call count is taken before the start, so an equal count afterwards proves the cached
        // screen made no request.
        int calls = server.calls().size();
        AboutActivity cached = start(AboutActivity.class);
        assertEquals("Fan Hub", text(cached, R.id.textView_about_appname));
        assertTrue(page(cached.findViewById(R.id.webView)).contains("for fans"));
        assertEquals(calls, server.calls().size());
    }

    /** Feedback checks each field, sends them, clears the form and the server keeps it. */
    @Test
    public void j51Feedback() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.textView_feedback).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class, nextStarted(settings));
        // An empty message puts the cannot_empty error on that field and nothing is sent, which is
        // why server.feedback() still begins with the valid form below.
        EditText message = fill(feedback, "Ann", "ann@example.com", "");
        assertEquals(feedback.getString(R.string.cannot_empty), message.getError().toString());
        fill(feedback, "Ann", "ann@example.com", "Great app");
        waitFor(() -> "Feedback sent".equals(ShadowToast.getTextOfLatestToast()));
        // All three fields are cleared after a successful send, so joining three empty texts gives
        // "||".
        assertEquals("||", text(feedback, R.id.et_fb_name, R.id.et_fb_email, R.id.et_fb_address));
        Map<String, String> kept = server.feedback().get(0);
        assertEquals("Ann ann@example.com Great app", kept.get("name") + " " + kept.get("email") + " " + kept.get("msg"));
    }

    /** Feedback refused by the server ("-1") shows the unauthorised dialog; offline only a toast. */
    @Test
    public void feedbackUnauthorisedAndOffline() throws Exception {
        FeedBackActivity feedback = start(FeedBackActivity.class);
        // With a secret the server does not expect, the feedback post is refused with status -1.
        server.setSecret("x");
        fill(feedback, "Ann", "ann@example.com", "Hi");
        // The wait is for the AppCompat AlertDialog class specifically, so any other dialog that
        // is the latest in the meantime does not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.error_unauth_access),
                ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Once offline, submitting gives only the no-connection toast at once, and the empty
        // feedback list below shows that neither the refused form nor this one was stored.
        offline();
        feedback.findViewById(R.id.button_fb_submit).performClick();
        assertEquals(feedback.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());
    }

    /** Rate opens the store app's link, or the web link when no store app takes it. */
    @Test
    public void j52RateApp() throws Exception {
        MainActivity main = main();
        // Without activity checks the first tap yields the market link as it is.
        assertEquals("market://details?id=com.prirerel.btsworldsarmy", clickDrawer(main, 7).getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent has a resolver, and checkActivities(true) makes starting an intent
        // with no resolver throw; the market link therefore fails and the app falls back to the
        // web link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(LINK, clickDrawer(main, 7).getDataString());
    }

    /** Share sends the app's name and link as text. */
    @Test
    public void j53ShareApp() throws Exception {
        Intent share = clickDrawer(main(), 8);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app's name, then " - ", then the web link.
        assertEquals("Wallpapers, Ringtones and Videos - " + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
