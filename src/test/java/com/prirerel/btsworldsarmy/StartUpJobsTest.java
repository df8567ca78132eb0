/*
 * Drives the app's start-up screens end to end against the test server from JobTest: splash,
 * intro, login hand-off, the main screen's settings load, the ad consent switch and the permission
 * request. Each test first shapes state, such as the "login" preferences, a saved user, the
 * server's secret or API URL, or going offline, and then starts an activity and checks which
 * activity it opens next, which dialog or toast it shows, or what lands in AppState. Static
 * AppState fields outlive a single step, so tests that change them set them back before the next
 * start.
 */
package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.PreferenceHelper;

import java.time.Duration;

import core.base.items.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** J01-J04 and J12-J14: the start of the app, from the launcher SplashActivity to the main screen. */
public class StartUpJobsTest extends JobTest {

    /**
     * Uses commit rather than apply so the flag is on disk before the next activity reads it.
     */
    private static void syncPending(boolean pending) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("sync", pending).commit();
    }

    /** A user past the first sync, with the seed user saved, logged in or not. */
    private static void returning(boolean loggedIn) {
        syncPending(false);
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(loggedIn);
        prefs.saveLoginDetails(new UserInfo("1", "", "user@example.com", "5550100", "Seoul", ""), true, "secret123");
    }

    /**
     * Reads the title through the appcompat title view, so the newest dialog must be an androidx
     * AlertDialog or the cast fails.
     */
    private static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    @Test
    public void j01ForcedUpdateOpensStoreLink() throws Exception {
        server.setIklanStatus("1");
        returning(true);
        SplashActivity splash = start(SplashActivity.class);
        // The activity only moves on from here once forceUpdate reads "1", which shows the splash
        // fetched the setting before MainActivity is started with the splash's intent.
        waitFor(() -> AppConfig.forceUpdate.equals("1"));
        MainActivity main = start(MainActivity.class, nextStarted(splash));
        Intent store;
        // Skips other started intents until the VIEW intent for the store page turns up, so the
        // order of starts in MainActivity does not matter.
        do {
            store = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals("https://play.google.com/store/apps/details?id=com.prirerel.btsworldsarmy", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void j02FirstLaunchSyncOpensIntroThenLogin() throws Exception {
        // With no preferences set, a first launch syncs and then goes to the intro; the sync fills
        // appConfig and clears both the first-run and the sync-pending flags.
        SplashActivity splash = start(SplashActivity.class);
        assertOpens(IntroActivity.class, nextStarted(splash));
        assertEquals("Wallpapers, Ringtones and Videos", AppState.appConfig.getAppName());
        PreferenceHelper prefs = new PreferenceHelper(splash);
        assertFalse(prefs.isFirstRun() || prefs.isSyncPending());

        // With a sync pending but the first run already done, the intro is skipped and login opens
        // with an empty "from".
        syncPending(true);
        splash = start(SplashActivity.class);
        Intent login = nextStarted(splash);
        assertOpens(LoginActivity.class, login);
        assertEquals("", login.getStringExtra("from"));
    }

    @Test
    public void j02SyncErrorDialogs() throws Exception {
        // A wrong secret makes the server refuse; the unauthorised dialog has no negative button,
        // and its positive button closes the splash.
        server.setSecret("x");
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = dialog(splash.getString(R.string.error_unauth_access));
        assertEquals("Unauthorized access: wrong sign or package name",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());

        server.setSecret("YOUR_API_SECRET");
        String api = AppState.apiUrl;
        // A broken API URL yields the server-error dialog. The wait compares against the old
        // dialog because ShadowDialog still reports it as the latest until a new one appears.
        AppState.apiUrl = server.apiUrl() + ".missing";
        splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != d);
        AlertDialog error = dialog(splash.getString(R.string.server_error));
        // Put back at once so the steps that follow and later tests reach the real API.
        AppState.apiUrl = api;
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertOpens(IntroActivity.class, nextStarted(splash));

        syncPending(true);
        // Offline with a sync pending, the no-connection dialog keeps its negative button visible,
        // unlike the unauthorised one.
        offline();
        splash = start(SplashActivity.class);
        assertEquals(View.VISIBLE, dialog(splash.getString(R.string.error_net_not_conn))
                .getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void j03IntroSkipAndDoneOpenLogin() throws Exception {
        IntroActivity intro = start(IntroActivity.class);
        assertEquals(3, intro.getSlides().size());
        click(intro, R.id.skip);
        Intent login = nextStarted(intro);
        assertOpens(LoginActivity.class, login);
        assertEquals("", login.getStringExtra("from"));
        assertTrue(intro.isFinishing());

        intro = start(IntroActivity.class);
        // Index 2 is the last of the three slides, where the done button applies; finishing there
        // also clears the first-run flag.
        intro.getPager().setCurrentItem(2);
        idle();
        click(intro, R.id.done);
        assertOpens(LoginActivity.class, nextStarted(intro));
        assertFalse(new PreferenceHelper(intro).isFirstRun());
    }

    @Test
    public void j04SavedUserSignedInAtLaunch() throws Exception {
        returning(true);
        SplashActivity splash = start(SplashActivity.class);
        assertOpens(MainActivity.class, nextStarted(splash));
        // "Test User" is absent from the saved details, so this name proves the user_login reply
        // replaced them, while the city stays the saved "Seoul".
        assertEquals("Test User", AppState.currentUser.getName());
        assertEquals("Seoul", AppState.currentUser.getCity());
        assertTrue(AppState.loggedIn && server.calls().contains("user_login"));
    }

    @Test
    public void j04GuestWaitsForLoginAndOfflineUserOpensMain() throws Exception {
        returning(false);
        SplashActivity splash = start(SplashActivity.class);
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A guest gets no next screen at once; only after two seconds of looper time does login
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertOpens(LoginActivity.class, login);
        assertEquals("", login.getStringExtra("from"));

        returning(true);
        // Offline, a logged-in user still reaches main, but without a user_login call, and
        // AppState.loggedIn stays false.
        offline();
        splash = start(SplashActivity.class);
        assertOpens(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertFalse(server.calls().contains("user_login") || AppState.loggedIn);
    }

    @Test
    public void j12MainLoadsSettingsOrTheCachedOnes() throws Exception {
        server.setSecret("x");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialog(main.getString(R.string.error_unauth_access));

        server.setSecret("YOUR_API_SECRET");
        // The changed settings must reach the local database, so the test waits for loadSettings
        // to succeed before checking the company.
        server.settings().put("app_company", "Other Co");
        server.settings().put("interstitial_ad_click", "5");
        main = start(MainActivity.class);
        waitFor(new DatabaseHelper(main)::loadSettings);
        assertEquals("Other Co", AppState.appConfig.getCompany());

        // Clearing appConfig and setting the interval to 3 shows that the offline start below
        // restores both from the cache: the company "Other Co" and an interval of 5 from
        // "interstitial_ad_click".
        AppState.appConfig = null;
        AppState.interstitialClickInterval = 3;
        offline();
        main = start(MainActivity.class);
        assertEquals("Other Co", AppState.appConfig.getCompany());
        assertEquals(5, AppState.interstitialClickInterval);
        assertEquals(main.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
    }

    /** Keeps the banner request that AppHelper builds instead of sending it. */
    @Implements(className = "com.google.android.gms.ads.BaseAdView", isInAndroidSdk = false)
    public static class ShadowBanner extends ShadowViewGroup {
        /**
         * Static so the test can read it from outside; it is nulled before each start so the wait
         * sees only the new request.
         */
        static AdRequest last;

        @Implementation
        protected void loadAd(AdRequest request) {
            last = request;
        }
    }

    @Test
    @Config(shadows = ShadowBanner.class, instrumentedPackages = "com.google.android.gms.ads")
    public void j13ConsentSwitchMakesTheNextAdRequestNonPersonalized() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // An EEA debug geography is what makes the consent row in settings visible.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        ShadowBanner.last = null;
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowBanner.last != null);
        // With no consent choice yet, the banner request carries no AdMob extras, so it is a
        // personalised request.
        assertNull(ShadowBanner.last.getNetworkExtrasBundle(AdMobAdapter.class));

        // Drawer item 9 opens SettingActivity.
        drawer(main, 9);
        SettingActivity settings = start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_consent).getVisibility());
        CompoundButton toggle = settings.findViewById(R.id.switch_consent);
        assertFalse(toggle.isChecked());
        // The switch starts off: the first click sets PERSONALIZED and the second sets
        // NON_PERSONALIZED, which the next banner request must carry as npa "1".
        toggle.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        toggle.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());

        ShadowBanner.last = null;
        start(MainActivity.class);
        waitFor(() -> ShadowBanner.last != null);
        assertEquals("1", ShadowBanner.last.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void j14MainAsksPermissionsAndToastsWhenDenied() throws Exception {
        MainActivity main = start(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Main requests write-storage and phone-state together under code 101, and denying both
        // gives the save-permission toast.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        main.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.cannot_use_save_permission), ShadowToast.getTextOfLatestToast());
    }
}
