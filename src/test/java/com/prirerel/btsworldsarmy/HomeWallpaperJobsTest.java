/*
 * Robolectric tests of the home screen and the wallpaper screens. They cover the home rows, the
 * latest, popular and category lists, search, and the detail pager with its view counts, download,
 * share and set-as-wallpaper, plus the offline, refused-reply and empty cases. Each test starts
 * activities through JobTest's helpers and taps views laid out by the local layout helper. It then
 * checks list ids, shown texts and toasts, the next started intent, AppState's shared lists, the
 * local DatabaseHelper, and the server's stored items and call log. The expected ids and counts
 * follow from the server's seed, where latest order is ids 4, 3, 2, 1.
 */
package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.CategoryAdapter;
import app.adapter.LatestWallpapersAdapter;
import app.model.WallItem;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J15-J22: the home screen and the wallpaper screens, from MainActivity against the stand-in. */
public class HomeWallpaperJobsTest extends JobTest {

    /**
     * Grants storage writing and phone state before every test, so the download, share and set
     * flows run as if already allowed.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** J15: one get_home fills the three rows; each More opens its browser; taps open the details. */
    @Test
    public void j15Home() throws Exception {
        // One home request fills three rows from the seed: four wallpapers, three ringtones and
        // five videos in the pager.
        MainActivity main = start(MainActivity.class);
        RecyclerView walls = main.findViewById(R.id.rv_home_wallpaper);
        RecyclerView rings = main.findViewById(R.id.rv_home_ringtone);
        ViewPager videos = main.findViewById(R.id.vp_home_video);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(4, walls.getAdapter().getItemCount());
        assertEquals(3, rings.getAdapter().getItemCount());
        assertEquals(5, videos.getAdapter().getCount());
        assertEquals(1, Collections.frequency(server.calls(), "get_home"));
        // A RecyclerView creates child views only once measured and laid out; without this,
        // getChildAt(0) is null.
        layout(walls);
        assertEquals("3", text(walls.getChildAt(0), R.id.tv_views_wall_list));
        int[] more = {R.id.button_more_wall, R.id.button_more_ring, R.id.button_more_video};
        Class<?>[] browsers = {WallpaperActivity.class, RingtoneActivity.class, VideosActivity.class};
        // Pairs each More button, by index, with the browser screen it must start.
        for (int i = 0; i < 3; i++) {
            main.findViewById(more[i]).performClick();
            assertEquals(browsers[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        walls.getChildAt(1).findViewById(R.id.iv_home_wall).performClick();
        // Position 1 in the home row; AppState.wallpapers now holds the home list, whose second
        // item has id 3.
        assertOpens(main, DetailWallpaper.class, 1);
        assertEquals("3", AppState.wallpapers.get(1).getId());
        tap(rings, 2);
        assertOpens(main, DetailRingtone.class, 2);
        assertEquals("Dance Beat", AppState.ringtones.get(2).getTitle());
        // The video pager is laid out, then a tap at (10, 10) lands on its first page. Idling one
        // second of the main looper lets the tap's delayed work run before the intent is read.
        layout(videos);
        touch(videos, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpens(main, DetailVideos.class, 0);
        assertEquals("Award Show", AppState.videos.get(0).getTitle());
    }

    /** J15 checks: an empty section is hidden; a refused reply toasts; offline sends nothing. */
    @Test
    public void homeChecks() throws Exception {
        // Writes a seed copy whose video list is empty. The regex replaces everything from the
        // first video object to the end of the file with an empty list and the closing brace,
        // which relies on "video" being the file's last array.
        File dir = Files.createTempDirectory("seed").toFile();
        String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8");
        Files.write(new File(dir, "seed.json").toPath(),
                seed.replaceAll("(?s)\"video\": \\[\\s*\\{\"id\".*$", "\"video\": []}").getBytes("UTF-8"));
        // The keystore is copied too, so the restarted server finds everything in the new
        // directory.
        Files.copy(new File("stubs/server/keystore.p12").toPath(), new File(dir, "keystore.p12").toPath());
        server.stop();
        // backend.dir is read when the server starts and cleared in the finally block, so no later
        // test starts from this copy.
        System.setProperty("backend.dir", dir.getPath());
        try {
            server = BackendServer.start(0, 0);
        } finally {
            System.clearProperty("backend.dir");
        }
        // The restarted server has its own address, so the app's API URL must follow it.
        AppState.apiUrl = server.apiUrl();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_home_wallpaper)).getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_wallpaper).getVisibility());
        // An empty video list hides its whole section, while the wallpaper section stays.
        assertEquals(View.GONE, main.findViewById(R.id.ll_video).getVisibility());

        // A different secret makes the server refuse the home request, which shows as the
        // server_no_conn toast.
        server.setSecret("x");
        start(MainActivity.class);
        waitFor(() -> main.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));

        // Offline, no request is sent: get_home stays at two, from the first screen and the
        // refused one.
        offline();
        MainActivity off = start(MainActivity.class);
        idle();
        assertEquals(off.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(2, Collections.frequency(server.calls(), "get_home"));
    }

    /** J16: drawer item 1, latest and popular grids with counts and the heart; a tap opens the detail. */
    @Test
    public void j16LatestAndPopularWallpapers() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Drawer row 1 opens the wallpaper browser.
        tap(main.findViewById(R.id.rv_nav), 1);
        WallpaperActivity wa = start(WallpaperActivity.class, nextStarted(main));
        // Tab 0 is latest and tab 2 is popular. Both use the same RecyclerView id, but their
        // orders differ: latest is [4, 3, 2, 1] and popular is [2, 1, 3, 4].
        RecyclerView latest = tabView(wa, 0, R.id.rv_latest_wall);
        RecyclerView popular = tabView(wa, 2, R.id.rv_latest_wall);
        waitFor(() -> latest.getAdapter() != null && popular.getAdapter() != null);
        assertEquals("[4, 3, 2, 1]", ids(latest).toString());
        assertEquals("[2, 1, 3, 4]", ids(popular).toString());
        layout(popular);
        View cell = popular.getChildAt(0);
        // The first popular cell, id 2, shows its views and downloads.
        assertEquals("25", text(cell, R.id.tv_views_latest_wall));
        assertEquals("5", text(cell, R.id.tv_downloads_latest_wall));
        // The heart adds the item to the local favourites under type wall.
        cell.findViewById(R.id.iv_fav_latest_wall).performClick();
        assertEquals(wa.getString(R.string.added_fav), ShadowToast.getTextOfLatestToast());
        assertTrue(new DatabaseHelper(wa).isFavorite("2", "wall"));
        // One short of the interstitial interval, so this tap is the one that reaches it; the
        // detail must still open.
        AppState.itemClickCount = AppState.interstitialClickInterval - 1;
        popular.getChildAt(1).findViewById(R.id.iv_latest_wall).performClick();
        // pos is an index into the list that was tapped. So pos 1 in popular order is id 1, and
        // AppState.wallpapers now holds that order.
        assertOpens(wa, DetailWallpaper.class, 1);
        assertEquals("1", AppState.wallpapers.get(1).getId());
    }

    /** J17: the categories tab, then a tapped category's wallpapers. */
    @Test
    public void j17WallpaperCategories() throws Exception {
        WallpaperActivity wa = start(WallpaperActivity.class);
        // Tab 1 holds the categories; the second, City, has cid 2.
        RecyclerView cats = tabView(wa, 1, R.id.rv_cat);
        waitFor(() -> cats.getAdapter() != null);
        assertEquals(3, cats.getAdapter().getItemCount());
        assertEquals("City", ((CategoryAdapter) cats.getAdapter()).getItem(1).getName());
        tap(cats, 1);
        Intent next = nextStarted(wa);
        assertEquals("2", next.getStringExtra("cid"));
        assertEquals("City", next.getStringExtra("cname"));
        // The category screen lists only id 3 and takes its title from the cname extra.
        ByCatWallActivity byCat = start(ByCatWallActivity.class, next);
        RecyclerView walls = byCat.findViewById(R.id.rv_cat_wall);
        waitFor(() -> walls.getAdapter() != null);
        assertEquals("[3]", ids(walls).toString());
        assertEquals("City", byCat.getSupportActionBar().getTitle());
        assertClosesClean(byCat, wa);
    }

    /** J18: the search box opens the results; a new query in place; nothing found shows the empty text. */
    @Test
    public void j18SearchWallpapers() throws Exception {
        WallpaperActivity wa = start(WallpaperActivity.class);
        // Passing true submits the query, which starts the search screen.
        searchView(wa, R.id.toolbar_wallpaper).setQuery("pink", true);
        Intent next = nextStarted(wa);
        assertEquals(SearchWallActivity.class.getName(), next.getComponent().getClassName());
        SearchWallActivity search = start(SearchWallActivity.class, next);
        RecyclerView walls = search.findViewById(R.id.rv_cat_wall);
        waitFor(() -> walls.getAdapter() != null);
        assertEquals("[1]", ids(walls).toString());
        // A new query in the search screen reloads its own list and title in place, without
        // starting another activity.
        searchView(search, R.id.toolbar_wall_bycat).setQuery("purple sky", true);
        waitFor(() -> ids(walls).toString().equals("[4]"));
        assertEquals("purple sky", search.getSupportActionBar().getTitle());
        searchView(search, R.id.toolbar_wall_bycat).setQuery("nothing", true);
        // A query with no match shows the empty panel and its no-wallpaper text.
        waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.error_no_wall_found), text(search.getWindow().getDecorView(), R.id.tv_empty));
    }

    /** J19: the panel shows the item; each page shown counts a view on the server and locally; offline not. */
    @Test
    public void j19WallpaperDetail() throws Exception {
        // openDetail(1) opens id 3, the second in latest order. Showing a page asks the server for
        // it, and the returned count (8) reaches both the shared list and the server's item.
        DetailWallpaper detail = openDetail(1);
        View root = detail.getWindow().getDecorView();
        assertEquals("City", text(root, R.id.tv_wall_details_cat));
        assertEquals("Test User", text(root, R.id.tv_wall_details_uploadby));
        assertEquals("1", text(root, R.id.tv_wall_details_downloads));
        assertEquals("city,piano", text(root, R.id.tv_wall_details_tags));
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.rating_wall_details)).getRating(), 0);
        waitFor(() -> AppState.wallpapers.get(1).getViews().equals("8"));
        assertEquals("8", server.item("wallpaper", "3").get("total_views"));
        detail.findViewById(R.id.ll_fav).performClick();
        ViewPager pager = detail.findViewById(R.id.viewPager_wall_details);
        // Moving to page 2 counts that item (26), and going back to page 1 counts id 3 again (9);
        // the local database's first wallpaper also reads 9.
        pager.setCurrentItem(2);
        assertEquals("Nature", text(root, R.id.tv_wall_details_cat));
        waitFor(() -> AppState.wallpapers.get(2).getViews().equals("26"));
        pager.setCurrentItem(1);
        waitFor(() -> AppState.wallpapers.get(1).getViews().equals("9"));
        assertEquals("9", new DatabaseHelper(detail).getWallpapers().get(0).getViews());
        // Offline, showing page 0 keeps its count at 3 and sends nothing. So get_single_wall stays
        // at three: pages 1, 2 and 1 again.
        offline();
        pager.setCurrentItem(0);
        idle();
        assertEquals("3", AppState.wallpapers.get(0).getViews());
        assertEquals(3, Collections.frequency(server.calls(), "get_single_wall"));
    }

    /** J20: the download saves the file under FunDrive/Wallpaper and is counted; a second one is refused. */
    @Test
    public void j20DownloadWallpaper() throws Exception {
        DetailWallpaper detail = openDetail(0);
        // Saves wall_4.png, since id 4 is first in latest order; the download count then reads 1
        // on screen and on the server.
        detail.findViewById(R.id.ll_download).performClick();
        waitFor(() -> detail.getString(R.string.image_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FunDrive/Wallpaper/wall_4.png").exists());
        waitFor(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tv_wall_details_downloads)));
        assertEquals("1", server.item("wallpaper", "4").get("total_download"));
        // A second download of the same item is refused and not counted again, so the server count
        // stays 1.
        detail.findViewById(R.id.ll_download).performClick();
        waitFor(() -> detail.getString(R.string.already_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.item("wallpaper", "4").get("total_download"));
    }

    /** J21: the image is saved to the cache and a share chooser opens with it. */
    @Test
    public void j21ShareWallpaper() throws Exception {
        DetailWallpaper detail = openDetail(0);
        // Sharing writes the image under the external cache dir and starts a chooser around an
        // image/jpeg intent whose stream is that file.
        detail.findViewById(R.id.ll_share).performClick();
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(detail.getExternalCacheDir(), "FunDrive/Wallpaper/wall_4.png"), file);
        assertTrue(file.exists());
    }

    /** J22: from the detail menu; taps before the image loads are ignored; then it is set and the screen closes. */
    @Test
    public void j22SetAsWallpaper() throws Exception {
        // The menu's set-as item starts SetAsWallpaperActivity with the item's full image URL in
        // the url extra.
        DetailWallpaper detail = openDetail(0);
        ((Toolbar) detail.findViewById(R.id.toolbar_wall_detail)).getMenu().performIdentifierAction(R.id.menu_setwallpaper, 0);
        Intent next = nextStarted(detail);
        assertEquals(AppState.wallpapers.get(0).getImage(), next.getStringExtra("url"));
        final List<Runnable> held = new ArrayList<>();
        // Held AsyncTasks keep the image from loading. Only one task is held after the early tap,
        // so the tap started nothing.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SetAsWallpaperActivity set = start(SetAsWallpaperActivity.class, next);
        set.findViewById(R.id.button_upload_ring_browse).performClick();
        assertEquals(1, held.size());
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Running the held load and waiting for imageLoaded makes the next tap set the system
        // wallpaper, toast and finish.
        held.get(0).run();
        waitFor(() -> set.imageLoaded);
        set.findViewById(R.id.button_upload_ring_browse).performClick();
        waitFor(set::isFinishing);
        assertEquals(set.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** J19-J22 checks: a page left takes its views; an http image downloads; a missing one is not saved, shared or set. */
    @Test
    public void wallpaperDetailChecks() throws Exception {
        DetailWallpaper detail = openDetail(0);
        ViewPager pager = detail.findViewById(R.id.viewPager_wall_details);
        // After visiting pages 1 to 3, all four pages remain as children of the pager.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
        }
        assertEquals(4, pager.getChildCount());
        // Swapping the https base for http checks that a plain-http image downloads too.
        image(3, AppState.wallpapers.get(3).getImage().replace(server.httpsUrl(), server.httpUrl()));
        detail.findViewById(R.id.ll_download).performClick();
        waitFor(() -> detail.getString(R.string.image_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // For a missing image, two downloads and one share each toast error_downloading_file.
        // Resetting toasts first makes each wait see a fresh toast.
        image(3, server.httpsUrl() + "/media/missing.png");
        for (int id : new int[]{R.id.ll_download, R.id.ll_download, R.id.ll_share}) {
            ShadowToast.reset();
            detail.findViewById(id).performClick();
            waitFor(() -> detail.getString(R.string.error_downloading_file).equals(ShadowToast.getTextOfLatestToast()));
        }
        // Nothing is saved and no chooser is started for the missing image.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "FunDrive/Wallpaper/missing.png").exists());
        assertNull(shadowOf(detail).getNextStartedActivity());
        ((Toolbar) detail.findViewById(R.id.toolbar_wall_detail)).getMenu().performIdentifierAction(R.id.menu_setwallpaper, 0);
        SetAsWallpaperActivity set = start(SetAsWallpaperActivity.class, nextStarted(detail));
        // Waiting until the progress bar hides lets the failed load end; a tap then must not
        // finish the screen.
        waitFor(() -> set.progressBar.getVisibility() == View.GONE);
        set.findViewById(R.id.button_upload_ring_browse).performClick();
        idle();
        assertFalse(set.isFinishing());
    }

    /** Puts the wallpaper at pos back into the shared list with its full image at url. */
    private static void image(int pos, String url) {
        // Rebuilds the WallItem with every field kept except the fifth, the full image that the
        // download, share and set flows read.
        WallItem w = AppState.wallpapers.get(pos);
        AppState.wallpapers.set(pos, new WallItem(w.getId(), w.getCatId(), w.getUploadBy(), w.getCategoryName(), url,
                w.getImageUrl(), w.getTags(), w.getAverageRating(), w.getViews(), w.getDownloads()));
    }

    /** Standard list checks: offline panel with Retry (the category filter box types on it), status "-1" dialog, empty category text. */
    @Test
    public void wallpaperListChecks() throws Exception {
        // Offline, the latest tab shows the empty panel with the network message, and typing into
        // the category filter on tab 1 shows the same message there.
        offline();
        WallpaperActivity wa = start(WallpaperActivity.class);
        View latest = tabView(wa, 0, R.id.ll_empty);
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertEquals(wa.getString(R.string.error_net_not_conn), text(latest, R.id.tv_empty));
        ((ViewPager) wa.findViewById(R.id.vp_wall)).setCurrentItem(1);
        searchView(wa, R.id.toolbar_wallpaper).setQuery("city", false);
        assertEquals(wa.getString(R.string.error_net_not_conn), text(tabView(wa, 1, R.id.ll_empty), R.id.tv_empty));
        // Back online, Retry on the latest panel loads all four wallpapers.
        online();
        latest.findViewById(R.id.btn_empty_try).performClick();
        RecyclerView grid = tabView(wa, 0, R.id.rv_latest_wall);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        // When the server refuses, the category screen shows a dialog whose message starts with
        // Unauthorized and puts the same text in its empty panel.
        server.setSecret("x");
        Intent byCat = new Intent(wa, ByCatWallActivity.class).putExtra("cid", "1").putExtra("cname", "Nature");
        ByCatWallActivity refused = start(ByCatWallActivity.class, byCat);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(msg.getText().toString().startsWith("Unauthorized"));
        assertEquals(msg.getText().toString(), text(refused.getWindow().getDecorView(), R.id.tv_empty));

        // With the working secret restored, a category id with no wallpapers (9) shows the
        // no-wallpaper text.
        server.setSecret("YOUR_API_SECRET");
        ByCatWallActivity empty = start(ByCatWallActivity.class, byCat.putExtra("cid", "9"));
        waitFor(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.error_no_wall_found), text(empty.getWindow().getDecorView(), R.id.tv_empty));
    }

    /** Leaving the wallpaper screen while its lists load: the late replies harm nothing, and the screen opened again lists. */
    @Test
    public void leavingWhileWallpapersLoad() throws Exception {
        leaveWhileLoading(WallpaperActivity.class);
        // Reopened afterwards, the screen still lists all four.
        RecyclerView grid = tabView(start(WallpaperActivity.class), 0, R.id.rv_latest_wall);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
    }

    /**
     * pos is the index in latest order [4, 3, 2, 1], so 0 opens id 4 and 1 opens id 3.
     */
    private DetailWallpaper openDetail(int pos) throws Exception {
        WallpaperActivity wa = start(WallpaperActivity.class);
        RecyclerView latest = tabView(wa, 0, R.id.rv_latest_wall);
        waitFor(() -> latest.getAdapter() != null);
        layout(latest);
        latest.getChildAt(pos).findViewById(R.id.iv_latest_wall).performClick();
        return start(DetailWallpaper.class, nextStarted(wa));
    }

    private static void assertOpens(Activity from, Class<?> type, int pos) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing pos extra fail the check.
        assertEquals(pos, next.getIntExtra("pos", -1));
    }

    private static <T extends View> T tabView(WallpaperActivity wa, int tab, int id) {
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>,
        // so this finds the tab's fragment; that page must already have been created.
        Fragment f = wa.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_wall + ":" + tab);
        return f.getView().findViewById(id);
    }

    private static SearchView searchView(Activity activity, int toolbar) {
        // Idles 100 ms first, so the toolbar menu and its search action view exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (SearchView) ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    private static List<String> ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        LatestWallpapersAdapter a = (LatestWallpapersAdapter) rv.getAdapter();
        // An absent adapter yields an empty list, so waits can compare before loading ends.
        for (int i = 0; a != null && i < a.getItemCount(); i++) ids.add(a.getWallpaperId(i));
        return ids;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        // Measures exactly 1080 by 1920 and lays out, so lists and pagers create the children the
        // tests read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same point make one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
