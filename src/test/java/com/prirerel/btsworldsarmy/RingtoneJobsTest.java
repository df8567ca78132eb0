/*
 * Drives the ringtone screens end to end under Robolectric against the backend server that JobTest
 * starts for each test, asserting what each screen lists, shows, counts and sends back. Helpers
 * lay lists out at a fixed 1080x1920 so their rows are bound, find the pager's tab fragments by
 * tag, and fill AppState.ringtones from the server's items before opening DetailRingtone, because
 * that screen reads the shared static list at the "pos" extra. System services the screens use
 * (app ops, DownloadManager, media player, metadata retriever, content resolver, connectivity,
 * phone broadcasts) are set through Robolectric shadows. LegacyMediaStore records what set-as
 * inserts and deletes.
 */
package com.prirerel.btsworldsarmy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.model.RingtoneItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J23-J29 and J41: the ringtone lists, search, detail, preview, download, share and set-as. */
public class RingtoneJobsTest extends JobTest {

    /**
     * Application context that the helpers use for system services, strings and DatabaseHelper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out at an exact 1080x1920 so the RecyclerView binds rows without a window;
     * callers then read view holders by adapter position, and only rows that were laid out have
     * one.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Reads each row's title in adapter order; callers must pass lists short enough that every row
     * fits in 1920 pixels, since an unbound row has no view holder.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> t = new ArrayList<>();
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            t.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_ringtone_list_title)).getText().toString());
        }
        return t;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of the ringtone screen's tab at pos, once the pager has made it. */
    private static View tab(RingtoneActivity a, int pos) throws Exception {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the fragment at pos without touching the adapter.
        Callable<Fragment> f = () -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ringtone + ":" + pos);
        // The fragment and its view exist only once the pager has made the page, so the main
        // looper runs until both are there.
        waitFor(() -> f.call() != null && f.call().getView() != null);
        return f.call().getView();
    }

    /** The search box of the activity's toolbar. */
    private static SearchView searchBox(Activity a, int toolbar) {
        // Runs pending main-thread posts first so the toolbar menu holding the search item has
        // been inflated.
        idle();
        return (SearchView) ((Toolbar) a.findViewById(toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    /** Opens DetailRingtone at pos of the ringtones as the latest list holds them, each one playable. */
    private DetailRingtone detail(int pos) {
        // Cleared and refilled in the server's order, so pos 0, 1 and 2 name Spring Piano, Fire
        // Drop and Dance Beat in every test that calls this.
        AppState.ringtones.clear();
        // Copies each server field into the RingtoneItem constructor in its argument order.
        for (Map<String, String> m : server.items("ringtone")) {
            AppState.ringtones.add(new RingtoneItem(m.get("id"), m.get("cid"), m.get("user_name"), m.get("category_name"),
                    m.get("ringtone_type"), m.get("ringtone_title"), m.get("ringtone_url"), m.get("ringtone_duration"),
                    m.get("ringtone_thumbnail_b"), m.get("ringtone_thumbnail_s"), m.get("tags"), m.get("rate_avg"),
                    m.get("total_views"), m.get("total_download")));
        }
        // Registers a 60000 ms media entry for each ringtone URL; ShadowMediaPlayer needs info for
        // a data source before the detail screen's player can use it.
        for (RingtoneItem r : AppState.ringtones) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(r.getRingtoneUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // start() records the controller, so JobTest destroys this screen after the test unless
        // assertClosesClean already did.
        return start(DetailRingtone.class, new Intent(app, DetailRingtone.class).putExtra("pos", pos));
    }

    /** Grants or refuses the WRITE_SETTINGS special access that Settings.System.canWrite reads. */
    private void canWrite(boolean allowed) {
        // Settings.System.canWrite reads the WRITE_SETTINGS app op for this uid and package;
        // MODE_ERRORED makes it return false.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Where the app saves ringtones on external storage; tests compare it with the DownloadManager
     * destination and create it to stand for an earlier download.
     */
    private static File ringFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "FunDrive/Ringtone/" + name);
    }

    /** J23: drawer item 2 and Home's More open the ringtones; Latest and Popular list them; the heart keeps one; a tap opens it. */
    @Test
    public void j23LatestAndPopularRingtones() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Home's More button must start RingtoneActivity; reading that intent here leaves the
        // drawer's intent as the next one started.
        main.findViewById(R.id.button_more_ring).performClick();
        assertEquals(RingtoneActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Drawer cell 2 opens the ringtone screen, and its intent is then used to build that
        // screen.
        tap(main.findViewById(R.id.rv_nav), 2);
        Intent open = nextStarted(main);
        RingtoneActivity ring = start(RingtoneActivity.class, open);
        RecyclerView latest = tab(ring, 0).findViewById(R.id.rv_latest_wall);
        // Tab 2 is Popular; it reuses Latest's list id, so each lookup goes through its own tab
        // view.
        RecyclerView popular = tab(ring, 2).findViewById(R.id.rv_latest_wall);
        waitFor(() -> latest.getAdapter() != null && popular.getAdapter() != null);
        // Both tabs must hold the same three ringtones, in different orders.
        assertEquals(asList("Spring Piano", "Fire Drop", "Dance Beat"), titles(latest));
        assertEquals(asList("Fire Drop", "Dance Beat", "Spring Piano"), titles(popular));

        // The heart on Latest row 1 saves Fire Drop to the local favourites database, read back as
        // its first entry.
        latest.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_fav_ringtone_list).performClick();
        assertEquals("Fire Drop", new DatabaseHelper(app).getRingtones().get(0).getTitle());
        // Popular row 1 is Dance Beat; the detail intent's pos must index that ringtone in
        // AppState.ringtones, so the shared list holds the list just tapped.
        popular.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted(ring);
        assertEquals(DetailRingtone.class.getName(), detail.getComponent().getClassName());
        assertEquals("Dance Beat", AppState.ringtones.get(detail.getIntExtra("pos", -1)).getTitle());
    }

    /** J24: the Categories tab's grid opens a category's ringtones, which the filter box narrows. */
    @Test
    public void j24RingtoneCategories() throws Exception {
        RingtoneActivity ring = start(RingtoneActivity.class);
        RecyclerView grid = tab(ring, 1).findViewById(R.id.rv_cat);
        waitFor(() -> grid.getAdapter() != null);
        // Two categories; cell 0 carries cid "1" and the title Dance.
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 0);
        Intent open = nextStarted(ring);
        assertEquals("1", open.getStringExtra("cid"));
        ByCatRingActivity cat = start(ByCatRingActivity.class, open);
        assertEquals("Dance", cat.getSupportActionBar().getTitle());
        // Category 1 holds two of the three ringtones.
        waitFor(() -> cat.adapter.getItemCount() == 2);
        assertEquals(asList("Fire Drop", "Dance Beat"), titles(cat.recyclerView));
        // With submit false only the text changes, so the filter runs on typing and leaves Fire
        // Drop alone.
        searchBox(cat, R.id.toolbar_ring_bycat).setQuery("fire", false);
        waitFor(() -> cat.adapter.getItemCount() == 1);
        assertEquals(asList("Fire Drop"), titles(cat.recyclerView));
    }

    /** J25: a search from the Latest tab lists the matches; a new query replaces them in place. */
    @Test
    public void j25RingtoneSearch() throws Exception {
        RingtoneActivity ring = start(RingtoneActivity.class);
        // Waits for the Latest tab to exist before searching from the activity's toolbar.
        tab(ring, 0);
        // Submitting (true) makes the screen start SearchRingtoneActivity rather than filter in
        // place.
        searchBox(ring, R.id.toolbar_ringtone).setQuery("dance", true);
        Intent open = nextStarted(ring);
        SearchRingtoneActivity found = start(SearchRingtoneActivity.class, open);
        waitFor(() -> found.adapter != null);
        assertEquals(asList("Fire Drop", "Dance Beat"), titles(found.recyclerView));
        // A second submit on the results screen reloads its own list and title instead of starting
        // another screen; "spring piano" leaves one match.
        searchBox(found, R.id.toolbar_ring_bycat).setQuery("spring piano", true);
        waitFor(() -> found.ringtones.size() == 1);
        assertEquals(asList("Spring Piano"), titles(found.recyclerView));
        assertEquals("spring piano", found.getSupportActionBar().getTitle());
    }

    /** J26: the detail shows the ringtone, counts each page viewed, plays and pauses, a page change resets the player and drops the page left; closing releases it. */
    @Test
    public void j26RingtoneDetailAndPreview() throws Exception {
        DetailRingtone d = detail(1);
        // Three pages, one per ringtone, opened at pos 1, Fire Drop.
        assertEquals(3, d.viewPager.getAdapter().getCount());
        assertEquals(1, d.viewPager.getCurrentItem());
        // The duration text reads "0:01" before playing; the rest are the item's category,
        // uploader, download count and tags.
        assertEquals(asList("Fire Drop", "0:01", "Dance", "Test User", "6", "dance,fire"),
                asList(text(d, R.id.tv_title), text(d, R.id.tv_duration_ring), text(d, R.id.tv_ring_details_cat),
                        text(d, R.id.tv_ring_details_uploadby), text(d, R.id.tv_ring_details_downloads),
                        text(d, R.id.tv_ring_details_tags)));
        assertEquals(3f, d.ratingBar.getRating(), 0f);
        // Opening the page counts a view: "16" must appear both in the shared item and on the
        // server's item "2".
        waitFor(() -> "16".equals(AppState.ringtones.get(1).getTotalViews()));
        assertEquals("16", server.item("ringtone", "2").get("total_views"));

        // The play icon toggles: the first tap starts, the second pauses, the third resumes.
        d.playIcon.performClick();
        waitFor(() -> d.player.isPlaying());
        // Advancing the main looper by 2.1 s lets the progress updates move the time text to
        // "0:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("0:02", text(d, R.id.tv_duration_ring));
        d.playIcon.performClick();
        assertFalse(d.player.isPlaying());
        d.playIcon.performClick();
        assertTrue(d.player.isPlaying());

        // Changing page stops the preview: the player stays ready but not playing, and the texts
        // show Dance Beat from its start.
        d.viewPager.setCurrentItem(2);
        assertEquals(4, d.viewPager.getChildCount());
        assertEquals(asList("Dance Beat", "0:01"), asList(text(d, R.id.tv_title), text(d, R.id.tv_duration_ring)));
        assertTrue(d.isReady && !d.isPlaying && !d.player.isPlaying());
        // Counting goes on after the page change: the server's item "1" must reach "9".
        waitFor(() -> "9".equals(server.item("ringtone", "1").get("total_views")));
        // Destroying the screen must leave the player in END and the progress runnable no longer
        // posted, so no task outlives it.
        assertClosesClean(d);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(d.player).getState());
        assertFalse(d.progressHandler.hasCallbacks(d.progressRunnable));
    }

    /** J27: download saves to FunDrive/Ringtone/<title>.mp3 and is counted; a file already there is not fetched again. */
    @Test
    public void j27DownloadRingtone() throws Exception {
        // Download writes to external storage, so the permission is granted first;
        // ringtoneDetailGuards covers the refused case.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailRingtone d = detail(1);
        // Marked favourite first so a local database row exists whose download count can be
        // checked.
        d.favoriteLayout.performClick();
        d.downloadLayout.performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, its source the ringtone URL and its destination
        // FunDrive/Ringtone/<title>.mp3.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor req = dm.query(new DownloadManager.Query());
        assertTrue(req.moveToFirst());
        assertEquals(AppState.ringtones.get(1).getRingtoneUrl(), req.getString(req.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals(ringFile("Fire Drop.mp3").getPath(),
                Uri.parse(req.getString(req.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        // The download count must read 7 on screen, on the server and in the favourites row alike.
        waitFor(() -> "7".equals(text(d, R.id.tv_ring_details_downloads)));
        assertEquals("7", server.item("ringtone", "2").get("total_download"));
        assertEquals("7", new DatabaseHelper(app).getRingtones().get(0).getTotalDownloads());

        // With the target file present, the next tap must toast already-downloaded and queue
        // nothing, keeping the count at 1.
        assertTrue(ringFile("Fire Drop.mp3").createNewFile());
        d.downloadLayout.performClick();
        assertEquals(app.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    /** J28: share sends the ringtone's image (https or http) and the share text through a chooser; a missing image toasts the error. */
    @Test
    public void j28ShareRingtone() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailRingtone d = detail(0);
        d.shareLayout.performClick();
        Intent chooser = nextStarted(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent itself in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Spring Piano - " + app.getString(R.string.get_ringtones)));
        // The image is fetched and written to a file before sharing; a non-empty file shows its
        // bytes arrived.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // Switching the image URL to the server's http address checks that plain http also shares.
        image(0, AppState.ringtones.get(0).getImageUrl().replace(server.httpsUrl(), server.httpUrl()));
        d.shareLayout.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(d).getAction());
        // An image path the server lacks must toast the download error and start no activity.
        image(0, server.httpsUrl() + "/media/missing.png");
        d.shareLayout.performClick();
        waitFor(() -> app.getString(R.string.error_downloading_file).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /** Puts the ringtone at pos back into the shared list with its share image at url. */
    private static void image(int pos, String url) {
        // Keeps every other field and puts url in the tenth constructor argument, where the share
        // image is read from.
        RingtoneItem r = AppState.ringtones.get(pos);
        AppState.ringtones.set(pos, new RingtoneItem(r.getId(), r.getCatId(), r.getUploadedBy(), r.getCategoryName(), r.getRingtoneType(),
                r.getTitle(), r.getRingtoneUrl(), r.getDuration(), r.getCoverImageUrl(), url, r.getTags(), r.getRating(),
                r.getTotalViews(), r.getTotalDownloads()));
    }

    /** J29: the menu's bottom sheet sets the ringtone, notification or alarm sound; without WRITE_SETTINGS it opens that screen. */
    @Test
    public void j29SetAsRingtoneNotificationAlarm() throws Exception {
        DetailRingtone d = detail(2);
        // Refused first: the ringtone choice must open the write-settings screen and save no file.
        canWrite(false);
        shadowOf(d).clickMenuItem(R.id.menu_setringtone);
        d.bottomSheetDialog.findViewById(R.id.ll_set_ring).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(d).getAction());
        assertFalse(ringFile("dance_beat.mp3").exists());

        canWrite(true);
        String path = ringFile("dance_beat.mp3").getAbsolutePath();
        // Gives the saved file a 1000 ms duration in the metadata retriever, so a duration query
        // on that path has an answer.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        LegacyMediaStore store = new LegacyMediaStore();
        // Registered under the "media" authority, so MediaStore inserts and deletes in this test
        // reach LegacyMediaStore.
        ShadowContentResolver.registerProviderInternal("media", store);
        // Each case: bottom-sheet button, expected toast text, and the RingtoneManager type whose
        // default must point at the inserted row.
        int[][] cases = {{R.id.ll_set_ring, R.string.ringtone_set, RingtoneManager.TYPE_RINGTONE},
                {R.id.ll_set_noti, R.string.noti_set, RingtoneManager.TYPE_NOTIFICATION},
                {R.id.ll_set_alarm, R.string.alarm_set, RingtoneManager.TYPE_ALARM}};
        for (int[] c : cases) {
            shadowOf(d).clickMenuItem(R.id.menu_setringtone);
            d.bottomSheetDialog.findViewById(c[0]).performClick();
            waitFor(() -> app.getString(c[1]).equals(ShadowToast.getTextOfLatestToast()));
            Uri set = RingtoneManager.getActualDefaultRingtoneUri(d, c[2]);
            // Inserts return ids 1, 2, 3 in call order, so id minus one indexes rows; the alarm
            // case's uri ends in 3 and reads rows[2].
            ContentValues row = store.rows.get((int) ContentUris.parseId(set) - 1);
            assertEquals(path, row.getAsString(MediaStore.MediaColumns.DATA));
            // Each inserted row is flagged both ringtone and alarm, whichever button was pressed.
            assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE) && row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        }
        // Before each of the three inserts the app deletes the old row for the same path, passing
        // the path as the first selection argument.
        assertEquals(asList(path, path, path), store.deleted);
    }

    /** The media store as Android kept it before scoped storage: rows by file path, typed as audio. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Inserted values in call order; index plus one is the id that insert returns.
         */
        final List<ContentValues> rows = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public int delete(Uri uri, String where, String[] args) {
            // Records only the first selection argument and reports 0 rows deleted whatever it
            // was.
            deleted.add(args[0]);
            return 0;
        }

        @Override public String getType(Uri uri) {
            // Every uri is typed as MPEG audio; query below answers no cursor and update changes
            // nothing.
            return "audio/mpeg";
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** J41: a ringing or off-hook phone pauses the preview and idle resumes it, only while the user plays it. */
    @Test
    public void j41PausePreviewDuringCall() throws Exception {
        DetailRingtone d = detail(0);
        d.playIcon.performClick();
        waitFor(() -> d.player.isPlaying());
        // Ringing pauses a playing preview, idle resumes it, and off-hook pauses it again.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(d.player.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(d.player.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(d.player.isPlaying());
        // Pausing by hand during the call means idle must not restart the preview.
        d.playIcon.performClick();
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(d.player.isPlaying());
    }

    private void phone(String state) {
        // Sends the phone-state broadcast directly, then runs the main looper so the screen's
        // receiver has handled it before the assertions.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }

    /** List guards: offline shows the no-connection panel whose Retry loads (the category filter box types on it); "-1" the unauthorised dialog; no match the no-ringtone text. */
    @Test
    public void ringtoneListGuards() throws Exception {
        // Offline before the screen opens, so its first loads find no connection.
        offline();
        RingtoneActivity ring = start(RingtoneActivity.class);
        View panel = tab(ring, 0);
        RecyclerView latest = panel.findViewById(R.id.rv_latest_wall);
        assertEquals(app.getString(R.string.error_net_not_conn), ((TextView) panel.findViewById(R.id.tv_empty)).getText());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btn_empty_try).getVisibility());
        ((ViewPager) ring.findViewById(R.id.vp_ringtone)).setCurrentItem(1);
        // Typing in the search box while the Categories tab shows must leave that tab on the
        // no-connection text too.
        searchBox(ring, R.id.toolbar_ringtone).setQuery("dance", false);
        assertEquals(app.getString(R.string.error_net_not_conn), ((TextView) tab(ring, 1).findViewById(R.id.tv_empty)).getText());
        online();
        // Back online, Retry reloads the Latest tab, which then lists all three ringtones.
        panel.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> latest.getAdapter() != null);
        assertEquals(3, latest.getAdapter().getItemCount());

        // With the server's secret changed the app's requests are refused, and the category screen
        // must show the unauthorized message in a dialog and its empty layout.
        server.setSecret("x");
        ByCatRingActivity cat = start(ByCatRingActivity.class,
                new Intent(app, ByCatRingActivity.class).putExtra("cid", "1").putExtra("cname", "Dance"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Unauthorized access: wrong sign or package name",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, cat.emptyLayout.getVisibility());

        // Sets the secret back so the search is answered; the query in AppState matches no title.
        server.setSecret("YOUR_API_SECRET");
        AppState.searchQuery = "nothing like this";
        // Started without extras, the search screen takes its query from AppState.searchQuery.
        SearchRingtoneActivity none = start(SearchRingtoneActivity.class);
        waitFor(() -> none.adapter != null);
        assertEquals(app.getString(R.string.error_no_ring_found), text(none, R.id.tv_empty));
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
    }

    /** Leaving the ringtone screen while its lists load: the late replies harm nothing, and the screen opened again lists. */
    @Test
    public void leavingWhileRingtonesLoad() throws Exception {
        // leaveWhileLoading holds the server's lock, so replies arrive only after the first screen
        // is destroyed; a screen opened afterwards must still list three.
        leaveWhileLoading(RingtoneActivity.class);
        RecyclerView latest = tab(start(RingtoneActivity.class), 0).findViewById(R.id.rv_latest_wall);
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 3);
    }

    /** Detail guards: offline the view count toasts; without storage permission nothing downloads; a failed set-as download toasts. */
    @Test
    public void ringtoneDetailGuards() throws Exception {
        offline();
        DetailRingtone d = detail(0);
        // Offline, the view count request toasts the no-connection error as soon as the detail
        // opens.
        assertEquals(app.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
        d.downloadLayout.performClick();
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // Without WRITE_EXTERNAL_STORAGE, download asks for that permission and queues nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        online();

        canWrite(true);
        // Item 0 becomes a ringtone whose sound URL the server lacks, so set-as fails while
        // downloading and must toast the download error.
        AppState.ringtones.set(0, new RingtoneItem("3", "2", "u", "Ballad", "server_url", "Gone",
                server.httpsUrl() + "/media/missing.mp3", "0:01", "", "", "", "0", "0", "0"));
        shadowOf(d).clickMenuItem(R.id.menu_setringtone);
        d.bottomSheetDialog.findViewById(R.id.ll_set_ring).performClick();
        waitFor(() -> app.getString(R.string.error_downloading_file).equals(ShadowToast.getTextOfLatestToast()));
    }
}
