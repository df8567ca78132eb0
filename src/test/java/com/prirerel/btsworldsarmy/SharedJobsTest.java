/*
 * Checks rating, favourites, the favourites screen and list filtering across wallpapers, ringtones
 * and videos, against the test server and the app's DatabaseHelper store. wall, ring and video
 * fetch an item from the server by kind and id, build the app's model from it through item(), add
 * it to the matching AppState list and start the detail screen on position 0. emptyLists runs
 * before each test, so position 0 is the first item that test added. rate, heart, row, tab and
 * filter tap views and read back toasts, drawables and adapter counts, while store() opens a new
 * DatabaseHelper on each call to read what was persisted.
 */
package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;

import java.util.concurrent.TimeUnit;

import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J37-J40: rating, favourites, the favourites screen and the list filters, shared by the three item types. */
public class SharedJobsTest extends JobTest {

    /**
     * The AppState lists are static and persist between tests, so clearing them keeps "pos" 0
     * pointing at this test's own item.
     */
    @Before
    public void emptyLists() {
        AppState.wallpapers.clear();
        AppState.ringtones.clear();
        AppState.videos.clear();
    }

    /** J37: each detail screen's rating row opens the dialog; its stars reach the server and the new average is shown and kept. */
    @Test
    public void j37RateWallpaperRingtoneVideo() throws Exception {
        Activity[] screens = {wall("1"), ring("2"), video("3")};
        // Each item is also kept as a favourite, so the checks at the end can show the new average
        // written to the stored copy as well.
        store().addFavorite(AppState.wallpapers.get(0));
        store().addFavorite(AppState.ringtones.get(0));
        store().addFavorite(AppState.videos.get(0));
        // These arrays line up by index with screens; wallpaper and ringtone share the ll_rating
        // id, while video has its own.
        int[] rows = {R.id.ll_rating, R.id.ll_rating, R.id.ll_rating_video};
        int[] bars = {R.id.rating_wall_details, R.id.rating_ring_details, R.id.rating_videos_details};
        String[] types = {"wallpaper", "ringtone", "video"};
        String[] ids = {"1", "2", "3"};
        for (int i = 0; i < 3; i++) {
            // A first rating of 2 is accepted: the dialog closes, the server average becomes "2.0"
            // and the screen's bar shows 2.
            Dialog dialog = rate(screens[i], rows[i], 2f);
            waitFor(() -> "Thanks for rating".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            assertEquals("2.0", server.item(types[i], ids[i]).get("rate_avg"));
            assertEquals(2f, ((RatingBar) screens[i].findViewById(bars[i])).getRating(), 0f);
            // A second rating of 5 is refused as already given; the dialog still closes and the
            // bar stays at 2.
            dialog = rate(screens[i], rows[i], 5f);
            waitFor(() -> "You have already rated".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            assertEquals(2f, ((RatingBar) screens[i].findViewById(bars[i])).getRating(), 0f);
        }
        // The models name the field differently, so wallpapers are read with getRate and the other
        // two with getRating.
        assertEquals("2.0", AppState.wallpapers.get(0).getRate());
        assertEquals("2.0", AppState.ringtones.get(0).getRating());
        assertEquals("2.0", AppState.videos.get(0).getRating());
        assertEquals("2.0", store().getWallpapers().get(0).getRate());
        assertEquals("2.0", store().getRingtones().get(0).getRating());
        assertEquals("2.0", store().getVideos().get(0).getRating());
    }

    /** J37 errors: status "-1" leaves the dialog open, no server gives error_server, offline gives a toast. */
    @Test
    public void j37RatingRefusedUnreachableOffline() throws Exception {
        DetailVideos screen = video("3");
        server.setSecret("x");
        Dialog dialog = rate(screen, R.id.ll_rating_video, 4f);
        // The wait covers both the request reaching the server and the progress dialog closing, so
        // the checks below run only after the refused reply has been handled.
        waitFor(() -> server.calls().contains("get_rating") && !screen.progressDialog.isShowing());
        assertTrue(dialog.isShowing());
        // A refusal leaves the dialog open and shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With the server stopped, submitting the same dialog again ends in the could-not-reach
        // toast.
        server.stop();
        dialog.findViewById(R.id.button_submit_rating_wall).performClick();
        waitFor(() -> "Could not reach the server".equals(ShadowToast.getTextOfLatestToast()));
        offline();
        rate(wall("1"), R.id.ll_rating, 4f);
        // Offline, the toast is already there without any wait, so the network check comes before
        // any request; the wallpaper keeps the server's rating "4".
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("4", AppState.wallpapers.get(0).getRate());
    }

    /** J38: the heart of each detail screen and of a list row keeps or drops the item, follows it and toasts. */
    @Test
    public void j38AddRemoveFavourite() throws Exception {
        // Each detail screen is tested with a Callable that counts the stored items of its own
        // type.
        heart(wall("2"), R.id.ll_fav, R.id.iv_wall_fav, () -> store().getWallpapers().size());
        heart(ring("1"), R.id.ll_fav, R.id.iv_ring_fav, () -> store().getRingtones().size());
        heart(video("4"), R.id.ll_fav_video, R.id.iv_video_fav, () -> store().getVideos().size());
        // Category 1 lists two ringtones; the store check below shows that row 1 is the ringtone
        // with id "1".
        ByCatRingActivity list = start(ByCatRingActivity.class, new Intent(app(), ByCatRingActivity.class)
                .putExtra("cid", "1").putExtra("cname", "Dance"));
        RecyclerView rv = list.findViewById(R.id.rv_cat_ring);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        ImageView rowHeart = row(rv, 1).itemView.findViewById(R.id.iv_fav_ringtone_list);
        rowHeart.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("1", store().getRingtones().get(0).getId());
        // List rows use the fav_rect drawables, not the heart mipmaps that the detail screens use.
        assertTrue(is(rowHeart, R.drawable.fav_rect_hover));
        rowHeart.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().getRingtones().size());
        assertTrue(is(rowHeart, R.drawable.fav_rect));
    }

    /** J39: drawer item 4 opens the favourites; each tab lists the kept items, opens their detail and is refreshed on return. */
    @Test
    public void j39Favourites() throws Exception {
        MainActivity main = start(MainActivity.class);
        tap(main.navRecyclerView, 4);
        Intent fav = nextStarted(main);
        // This first controller is built while nothing is kept, so each tab shows its empty text;
        // tab order is wallpapers, videos, ringtones.
        ActivityController<FavouriteActivity> empty = Robolectric.buildActivity(FavouriteActivity.class, fav).setup();
        String[] none = {"No wallpapers found", "No videos found", "No ringtones found"};
        for (int t = 0; t < 3; t++) {
            assertEquals(none[t], ((TextView) tab(empty.get(), t).getView().findViewById(R.id.tv_empty)).getText().toString());
        }
        store().addFavorite(item(WallItem.class, "wallpaper", "3"));
        store().addFavorite(item(VideoItem.class, "video", "2"));
        store().addFavorite(item(RingtoneItem.class, "ringtone", "3"));
        // A second activity built from the same intent after the favourites were added lists them.
        ActivityController<FavouriteActivity> c = Robolectric.buildActivity(FavouriteActivity.class, fav).setup();
        FavouriteActivity screen = c.get();
        Class<?>[] details = {DetailWallpaper.class, DetailVideos.class, DetailRingtone.class};
        // The unchanged call count shows that listing the favourites and opening rows needed no
        // request to the server.
        int calls = server.calls().size();
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(screen, t).getView().findViewById(R.id.rv_latest_wall);
            assertEquals(1, rv.getAdapter().getItemCount());
            View r = row(rv, 0).itemView;
            (t == 2 ? r : r.findViewById(t == 0 ? R.id.iv_latest_wall : R.id.iv_latest_video)).performClick();
            Intent open = nextStarted(screen);
            assertEquals(details[t].getName(), open.getComponent().getClassName());
        }
        assertEquals(calls, server.calls().size());
        // Opening the rows filled the AppState lists with the kept items, which the detail screens
        // read by position.
        assertEquals("Spring Piano", AppState.ringtones.get(0).getTitle());
        assertEquals("Fan Cam", AppState.videos.get(0).getTitle());
        // Tapping the heart on a kept wallpaper drops it; after pause and resume the tab's row
        // shows heart_red_round, the icon that heart() treats as not kept.
        DetailWallpaper detail = start(DetailWallpaper.class, new Intent(app(), DetailWallpaper.class).putExtra("pos", 0));
        detail.findViewById(R.id.ll_fav).performClick();
        c.pause().resume();
        RecyclerView walls = tab(screen, 0).getView().findViewById(R.id.rv_latest_wall);
        assertTrue(is(row(walls, 0).itemView.findViewById(R.id.iv_fav_latest_wall), R.mipmap.heart_red_round));
    }

    /** J40: the search boxes of a category screen, a by-category screen and a favourites tab narrow the list as one types; a row of the narrowed list is the one kept or opened. */
    @Test
    public void j40FilterAsYouType() throws Exception {
        WallpaperActivity walls = start(WallpaperActivity.class);
        // Tab 1 of the wallpaper screen holds the categories, which has to be shown before its
        // fragment is looked up.
        walls.viewPager.setCurrentItem(1);
        RecyclerView cats = tab(walls, 1).getView().findViewById(R.id.rv_cat);
        waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == 3);
        // "CI" matches "City" whatever the case, leaving one row.
        filter(walls, R.id.toolbar_wallpaper, "CI", cats, 1);
        assertEquals("City", ((TextView) row(cats, 0).itemView.findViewById(R.id.tv_category_name)).getText().toString());
        filter(walls, R.id.toolbar_wallpaper, "", cats, 3);
        // Row 0 is tapped after the query is cleared, so it belongs to the full list.
        tap(cats, 0);
        ByCatWallActivity byCat = start(ByCatWallActivity.class, nextStarted(walls));
        RecyclerView rv = byCat.findViewById(R.id.rv_cat_wall);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        filter(byCat, R.id.toolbar_wall_bycat, "stage", rv, 1);
        // Hearting row 0 of the narrowed list keeps id "2", so the row maps to the filtered item
        // and not to the first item of the full list.
        row(rv, 0).itemView.findViewById(R.id.iv_fav_latest_wall).performClick();
        assertEquals("2", store().getWallpapers().get(0).getId());
        filter(byCat, R.id.toolbar_wall_bycat, "", rv, 2);
        store().addFavorite(item(VideoItem.class, "video", "1"));
        store().addFavorite(item(VideoItem.class, "video", "3"));
        FavouriteActivity fav = start(FavouriteActivity.class);
        // viewPager is static on FavouriteActivity, so it is reached through the class.
        FavouriteActivity.viewPager.setCurrentItem(1);
        RecyclerView videos = tab(fav, 1).getView().findViewById(R.id.rv_latest_wall);
        filter(fav, R.id.toolbar_fav, "official", videos, 1);
        row(videos, 0).itemView.findViewById(R.id.iv_latest_video).performClick();
        Intent open = nextStarted(fav);
        // The started intent's "pos" is looked up in AppState.videos and finds "Official MV", the
        // item that was filtered to, not the first video.
        assertEquals("Official MV", AppState.videos.get(open.getIntExtra("pos", -1)).getTitle());
        filter(fav, R.id.toolbar_fav, "", videos, 2);
        assertClosesClean(fav, byCat, walls);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static DatabaseHelper store() {
        return new DatabaseHelper(app());
    }

    /** The server's item as the app's model (the model's constructor takes the reply keys in order). */
    private <T> T item(Class<T> type, String kind, String id) throws Exception {
        // The first public constructor gets the server item's values in the map's own order, so
        // this works only while that order matches the constructor's parameters.
        return type.cast(type.getConstructors()[0].newInstance(server.item(kind, id).values().toArray()));
    }

    private DetailWallpaper wall(String id) throws Exception {
        AppState.wallpapers.add(item(WallItem.class, "wallpaper", id));
        return start(DetailWallpaper.class, new Intent(app(), DetailWallpaper.class).putExtra("pos", 0));
    }

    private DetailRingtone ring(String id) throws Exception {
        AppState.ringtones.add(item(RingtoneItem.class, "ringtone", id));
        return start(DetailRingtone.class, new Intent(app(), DetailRingtone.class).putExtra("pos", 0));
    }

    private DetailVideos video(String id) throws Exception {
        AppState.videos.add(item(VideoItem.class, "video", id));
        return start(DetailVideos.class, new Intent(app(), DetailVideos.class).putExtra("pos", 0));
    }

    /** Taps the screen's rating row, gives the stars in the dialog and submits them. */
    private static Dialog rate(Activity screen, int ratingRow, float stars) {
        screen.findViewById(ratingRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_wall)).setRating(stars);
        dialog.findViewById(R.id.button_submit_rating_wall).performClick();
        return dialog;
    }

    private static void heart(Activity screen, int fav, int icon, java.util.concurrent.Callable<Integer> kept) throws Exception {
        screen.findViewById(fav).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) kept.call());
        assertTrue(is(screen.findViewById(icon), R.mipmap.heart_red_round_hover));
        screen.findViewById(fav).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) kept.call());
        assertTrue(is(screen.findViewById(icon), R.mipmap.heart_red_round));
    }

    /** Whether the image view shows the drawable of this resource. */
    private static boolean is(View image, int res) {
        // Drawables from the same resource share one ConstantState, so comparing those matches the
        // resource even though the drawable objects differ.
        return ((ImageView) image).getDrawable().getConstantState() == app().getDrawable(res).getConstantState();
    }

    /** Lays the list out and returns the holder of a row. */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its rows;
        // without it findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The fragment of a tab of the activity's ViewPager. */
    private static Fragment tab(FragmentActivity activity, int position) {
        // Idling first lets pending fragment transactions commit, so the pager's fragments are in
        // the manager.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The pager's fragments are found by the position at the end of their tag, after the
            // last ':'.
            if (f.getTag() != null && f.getTag().endsWith(":" + position)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Opens the toolbar's search box, types the query and waits until the list shows that many rows. */
    private static void filter(Activity screen, int toolbar, String query, RecyclerView rv, int rows) throws Exception {
        // Pending main-thread work is allowed to settle before the menu is read, so the toolbar
        // has its search item.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MenuItem item = ((Toolbar) screen.findViewById(toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
    }
}
