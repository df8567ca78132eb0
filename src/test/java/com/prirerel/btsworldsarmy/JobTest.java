package com.prirerel.btsworldsarmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppState;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import backend.BackendServer;
import core.base.items.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Base of the job tests: a fresh backend stand-in for each test on a free port of 127.0.0.1, the
 * app pointed at it (as the launcher does), and helpers to wait for the app's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, 0);
        AppState.apiUrl = server.apiUrl();
        AppConfig.jsonUrl = server.configUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The app keeps its state in statics, as a process does; each test starts as a new process.
        AppState.currentUser = new UserInfo("", "", "", "", "", "");
        AppState.loggedIn = false;
        AppState.itemClickCount = 0;
        AppConfig.forceUpdate = "0";
    }

    /** Screens a test opened; they close after it, as a new process would have none. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void stopServer() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        server.stop();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits until the activity has started another one, and returns that intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity an intent names, as Android would start it. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer cell at this position as a finger would; returns the intent it started, or null. */
    protected static Intent clickDrawer(MainActivity main, int position) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(main.findViewById(R.id.rv_nav), position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Takes the device off line (no wifi, no mobile network). */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Brings the device back on line, on wifi. */
    protected static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** A finger tap on a row of a list that takes its taps through a RecyclerTouchListener. */
    protected static void tap(RecyclerView rv, int position) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps item {@code position} of the main screen's drawer grid, as a finger would. */
    protected static void drawer(MainActivity main, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(main.findViewById(R.id.rv_nav), position);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Closes the screens, in order, as Back would, and asserts that they left no task posted for later on the main thread. */
    protected static void assertClosesClean(Activity... activities) {
        for (Activity activity : activities) {
            for (ActivityController<? extends Activity> screen : opened) {
                if (screen.get() == activity) {
                    opened.remove(screen);
                    screen.pause().stop().destroy();
                    break;
                }
            }
        }
        long later = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        org.junit.Assert.assertTrue("a task still waits " + later + " ms on", later < 10 * 60 * 1000);
    }

    /** Opens the screen and leaves it while the stand-in holds back the replies to its first requests. */
    protected void leaveWhileLoading(Class<? extends Activity> type) {
        synchronized (server) {
            ActivityController<? extends Activity> left = Robolectric.buildActivity(type).setup();
            idle();
            left.pause().stop().destroy();
        }
    }

    /** Asserts that the intent opens the activity class {@code type}. */
    protected static void assertOpens(Class<?> type, Intent intent) {
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
