/*
 * Robolectric tests of PushNotificationService, which turns a OneSignal payload into a
 * notification, and of the detail screens that notification's tap opens. push() hands a built
 * payload to a freshly created service and reads back the posted notification, tap() pulls the
 * intent out of its content PendingIntent, and the tests either inspect that intent or start the
 * screen with it. The static AppState lists and ids are reset before each test, since the detail
 * screens add fetched items to them and the assertions count them.
 */
package com.prirerel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.prirerel.btsworldsarmy.DetailRingtone;
import com.prirerel.btsworldsarmy.DetailVideos;
import com.prirerel.btsworldsarmy.JobTest;
import com.prirerel.btsworldsarmy.R;
import com.prirerel.btsworldsarmy.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42-J43: a OneSignal push received by PushNotificationService, and the screens its tap opens. */
public class PushJobsTest extends JobTest {

    /**
     * A new service is built for each test by freshProcess.
     */
    private PushNotificationService service;

    /**
     * Clears the shared AppState lists and ids so items fetched by an earlier test are not
     * counted, then creates the service.
     */
    @Before
    public void freshProcess() {
        AppState.ringtones.clear();
        AppState.videos.clear();
        AppState.videoId = "0";
        AppState.ringtoneId = "0";
        service = Robolectric.buildService(PushNotificationService.class).create().get();
    }

    /** J42: title, message, picture and data make a "notipush" notification whose tap opens ringtone, video, link or splash, in that order; a missing key stops the reading. */
    @Test
    public void j42PushNotification() throws Exception {
        // Ringtone id "2" is non-zero, so the tap goes to DetailRingtone with the "push" flag even
        // though a video id and a link are also given.
        Notification n = push("New ringtone", server.httpUrl() + "/media/ring_2.png", data("3", "2", "https://example.org/a"));
        assertEquals("notipush", n.getChannelId());
        assertEquals("New ringtone", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Listen now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = tap(n);
        assertEquals(DetailRingtone.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("push", false));
        // With ringtone "0" and video "3" the tap goes to the video detail.
        assertEquals(DetailVideos.class.getName(), tap(push("v", null, data("3", "0", "https://example.org/a"))).getComponent().getClassName());
        // With both ids "0" the link is opened with ACTION_VIEW.
        tap = tap(push("link", null, data("0", "0", "https://example.org/a")));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/a", tap.getDataString());
        // The link "false" counts as no link, so the tap falls back to the splash screen.
        assertEquals(SplashActivity.class.getName(), tap(push("s", null, data("0", "0", "false"))).getComponent().getClassName());
        // This payload has no ringtone_id, so the tap goes to splash although a link is present.
        assertEquals(SplashActivity.class.getName(), tap(push("s", null,
                "{\"video_id\":\"0\",\"external_link\":\"https://example.org/b\"}")).getComponent().getClassName());
    }

    /** J43: the tap on a pushed ringtone or video opens its detail screen, which fetches the item by id and shows it, also after an earlier push; Back shows the earlier one again. */
    @Test
    public void j43OpenPushedRingtoneAndVideo() throws Exception {
        // Columns: ringtone id, video id, title expected on the opened screen; the pairs run
        // ringtone, ringtone, video, video.
        String[][] pushes = {{"2", "0", "Fire Drop"}, {"3", "0", "Spring Piano"}, {"0", "3", "Official MV"}, {"0", "1", "Stage Clip"}};
        // Holds the first screen of the current pair until the second one has been checked.
        ActivityController<? extends Activity> earlier = null;
        for (String[] p : pushes) {
            Intent tap = tap(push("p", null, data(p[1], p[0], "false")));
            // A non-zero ringtone id means the ringtone screen, whose title view differs from the
            // video one.
            boolean ring = !p[0].equals("0");
            int title = ring ? R.id.tv_title : R.id.tv_title_video;
            if (earlier != null) {
                // Covered by the new screen: stopped, and its window no longer laid out, as on a device.
                earlier.pause().stop();
                WindowManagerGlobal.getInstance().setStoppedState(earlier.get().getActivityToken(), true);
            }
            Class<? extends Activity> type = ring ? DetailRingtone.class : DetailVideos.class;
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, tap).setup();
            // The screen fetches its item by id, so the title is polled until it matches.
            waitFor(() -> p[2].equals(text(screen.get(), title)));
            // The first of each pair is only kept; the second is checked against it.
            if (earlier == null) {
                earlier = screen;
                continue;
            }
            // Back, to the earlier screen of the same kind, over a list this push grew.
            screen.pause().stop().destroy();
            // Going back: the newer screen is destroyed, then the earlier one is restarted and
            // resumed.
            earlier.restart().resume();
            View pager = earlier.get().findViewById(ring ? R.id.viewPager_ring_details : R.id.viewPager_video_details);
            long t = SystemClock.uptimeMillis();
            // A touch down at (1,1) and its up 50 ms later are fed to the earlier screen's pager
            // before its title is read.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            idle();
            // After the ringtone pair the earlier screen must show "Fire Drop" again, after the
            // video pair "Official MV", though the shared list now holds both items.
            assertEquals(p == pushes[1] ? "Fire Drop" : "Official MV", text(earlier.get(), title));
            earlier.pause().stop().destroy();
            // Reset so the next pair starts with a fresh earlier screen.
            earlier = null;
        }
        // Two ringtones and two videos were fetched and appended, one per push.
        assertEquals(2, AppState.ringtones.size());
        assertEquals(2, AppState.videos.size());
        assertTrue(server.calls().contains("get_single_ringtone") && server.calls().contains("get_single_video"));
    }

    /** J43 errors: a pushed id the server does not know changes nothing once the progress dialog closes; offline only toasts. */
    @Test
    public void j43UnknownIdAndOffline() throws Exception {
        // Ringtone id "99" is not known to the server.
        Intent tap = tap(push("r", null, data("0", "99", "false")));
        DetailRingtone ring = start(DetailRingtone.class, tap);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // Once the progress dialog closes, no ringtone has been added and the title stays empty.
        waitFor(() -> !loading.isShowing());
        assertEquals(0, AppState.ringtones.size());
        assertEquals("", text(ring, R.id.tv_title));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and wifi network info leaves the app offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        int calls = server.calls().size();
        start(DetailVideos.class, tap(push("v", null, data("3", "0", "false"))));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The unchanged call count shows that the offline screen sent no request and only toasted.
        assertEquals(calls, server.calls().size());
        assertEquals(0, AppState.videos.size());
    }

    /** Hands a OneSignal payload (message "Listen now") to the extender service and returns the notification it posted. */
    private Notification push(String title, String picture, String data) throws Exception {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.title = title;
        result.payload.body = "Listen now";
        result.payload.bigPicture = picture;
        result.payload.additionalData = new JSONObject(data);
        // onNotificationProcessing must return true; the notification is then read back by id 128.
        assertTrue(service.onNotificationProcessing(result));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(128);
    }

    /**
     * Builds the additionalData JSON from the three values inserted as they are, so they must not
     * contain quotes or backslashes.
     */
    private static String data(String videoId, String ringtoneId, String link) {
        return "{\"video_id\":\"" + videoId + "\",\"ringtone_id\":\"" + ringtoneId + "\",\"external_link\":\"" + link + "\"}";
    }

    /**
     * The shadow keeps the intent inside the notification's content PendingIntent, which is what a
     * tap would start.
     */
    private static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
