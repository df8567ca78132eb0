/*
 * Robolectric tests of the app's video screens, driven from the main drawer, the Home "More"
 * button and the video tabs. Each test starts activities, waits until a list holds the expected
 * number of rows fetched from the test server, then taps rows, heart, share, download and play
 * controls and checks the started intents, toasts, the local database and the server's stored
 * counts. The private helpers at the end find the pager fragment for a tab, wait for a list, bind
 * a row, open a search box and read texts. The static AppState lists filled by the screens are
 * what the detail intents index by "pos".
 */
package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.vimeo.Vimeo;

import java.io.File;

import app.model.VideoItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J30-J36 and J41's video half: the video screens, from MainActivity's drawer and Home. */
public class VideoJobsTest extends JobTest {

    /** J30: drawer item 3 opens the video tabs; latest and popular rows with views, heart and a tap to the detail. */
    @Test
    public void j30LatestAndPopularVideos() throws Exception {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.rv_nav), 3);
        // The drawer tap only records a start intent, so the videos screen is built here from that
        // intent.
        VideosActivity videos = start(VideosActivity.class, nextStarted(main));
        RecyclerView latest = list(tab(videos, 0), R.id.rv_latest_wall, 5);
        assertEquals("Award Show", text(row(latest, 0), R.id.tv_title_latest_video));
        assertEquals("6", text(row(latest, 0), R.id.tv_latest_views_videos));
        ((ViewPager) videos.findViewById(R.id.vp_videos)).setCurrentItem(2);
        RecyclerView popular = list(tab(videos, 2), R.id.rv_latest_wall, 5);
        assertEquals("Official MV", text(row(popular, 0), R.id.tv_title_latest_video));
        row(popular, 0).findViewById(R.id.iv_fav_latest_videos).performClick();
        assertEquals(videos.getString(R.string.added_fav), ShadowToast.getTextOfLatestToast());
        // The heart on popular row 0 stores id "3" under the "video" kind, which the database is
        // asked for directly.
        assertTrue(new DatabaseHelper(videos).isFavorite("3", "video"));
        row(popular, 1).findViewById(R.id.iv_latest_video).performClick();
        Intent detail = nextStarted(videos);
        assertEquals(DetailVideos.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries an index into AppState.videos, not an id, so the id is read
        // through that shared list.
        assertEquals("1", AppState.videos.get(detail.getIntExtra("pos", -1)).getId());
    }

    /** J31: Home's "More" opens the videos; the category tab's grid opens that category's videos, with the filter box. */
    @Test
    public void j31VideoCategories() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.button_more_video).performClick();
        VideosActivity videos = start(VideosActivity.class, nextStarted(main));
        ((ViewPager) videos.findViewById(R.id.vp_videos)).setCurrentItem(1);
        RecyclerView grid = list(tab(videos, 1), R.id.rv_cat, 2);
        tap(grid, 1);
        Intent intent = nextStarted(videos);
        // Row 1 of the category grid carries cid "2".
        assertEquals("2", intent.getStringExtra("cid"));
        ByCatVideoActivity byCat = start(ByCatVideoActivity.class, intent);
        assertEquals(intent.getStringExtra("cname"), byCat.getSupportActionBar().getTitle());
        RecyclerView rv = list(byCat.findViewById(android.R.id.content), R.id.rv_cat_videos, 2);
        // setQuery with submit false filters the loaded rows in place instead of opening a search
        // screen.
        search(byCat, R.id.toolbar_videos_bycat).setQuery("award", false);
        // The filter can land after setQuery returns, so the count is polled before the row is
        // bound.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("Award Show", text(row(rv, 0), R.id.tv_title_latest_video));
        assertClosesClean(byCat, videos, main);
    }

    /** J32: the search box of the latest tab opens the matching videos; a new query searches in place. */
    @Test
    public void j32VideoSearch() throws Exception {
        VideosActivity videos = start(VideosActivity.class);
        list(tab(videos, 0), R.id.rv_latest_wall, 5);
        // Submitting (true) from the latest tab starts SearchVideoActivity instead of filtering.
        search(videos, R.id.toolbar_videos).setQuery("live", true);
        SearchVideoActivity found = start(SearchVideoActivity.class, nextStarted(videos));
        RecyclerView rv = list(found.findViewById(android.R.id.content), R.id.rv_cat_videos, 2);
        search(found, R.id.toolbar_videos_bycat).setQuery("fan cam", true);
        // The new query reloads in place, so both the count and the visibility must settle before
        // the row is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getVisibility() == View.VISIBLE);
        idle();
        assertEquals("Fan Cam", text(row(rv, 0), R.id.tv_title_latest_video));
        // The bar title follows the newest query.
        assertEquals("fan cam", found.getSupportActionBar().getTitle());
    }

    /** J33: the detail shows the video and counts a view on the server and in the local store; closed, it leaves no ad task behind. */
    @Test
    public void j33VideoDetail() throws Exception {
        VideosActivity videos = start(VideosActivity.class);
        // Row 4 of the latest list is the video with id "1", per the 5 - id mapping in detail().
        View row = row(list(tab(videos, 0), R.id.rv_latest_wall, 5), 4);
        row.findViewById(R.id.iv_fav_latest_videos).performClick();
        row.findViewById(R.id.iv_latest_video).performClick();
        DetailVideos detail = start(DetailVideos.class, nextStarted(videos));
        assertEquals("Stage Clip", text(detail, R.id.tv_title_video));
        assertEquals("0:05", text(detail, R.id.tv_duration_video));
        assertEquals("Music Video", text(detail, R.id.tv_video_details_cat));
        assertEquals("Test User", text(detail, R.id.tv_video_details_uploadby));
        assertEquals("stage,dance", text(detail, R.id.tv_video_details_tags));
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rating_videos_details)).getRating(), 0f);
        // The view is counted asynchronously, so the stored views are polled until they read "31".
        waitFor(() -> "31".equals(new DatabaseHelper(detail).getVideos().get(0).getViews()));
        // The server's own record must show the same count, proving the increment was sent and not
        // only made locally.
        assertEquals("31", server.item("video", "1").get("total_views"));
        assertClosesClean(detail, videos);
    }

    /** J33 guards: a "-1" reply counts no view; offline, a toast. */
    @Test
    public void j33DetailGuards() throws Exception {
        DetailVideos detail = detail("2");
        // Video "2" first counts normally, to "13".
        waitFor(() -> "13".equals(AppState.videos.get(detail.position).getViews()));
        // A wrong secret makes the server answer "-1" to the next request.
        server.setSecret("x");
        DetailVideos again = start(DetailVideos.class, detail.getIntent());
        // lastIndexOf greater than indexOf means get_single_video has been called at least twice,
        // i.e. the second screen asked again.
        waitFor(() -> server.calls().lastIndexOf("get_single_video") > server.calls().indexOf("get_single_video"));
        // The pause and idle let a late reply be handled before checking that the count stayed at
        // "13".
        Thread.sleep(300);
        idle();
        assertEquals("13", AppState.videos.get(again.position).getViews());
        offline();
        start(DetailVideos.class, detail.getIntent());
        assertEquals(detail.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
    }

    /** J34 and J41: each type opens its player; a call pauses and resumes the server video. */
    @Test
    public void j34PlayVideoByType() throws Exception {
        Intent play = play("1");
        assertEquals(PlayServerVideos.class.getName(), play.getComponent().getClassName());
        // The shadow media player only prepares URLs it has info for; this registers 5000 ms
        // length and no preparation delay for the video's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("url")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        PlayServerVideos player = start(PlayServerVideos.class, play);
        EasyVideoPlayer view = player.findViewById(R.id.player);
        waitFor(view::isPlaying);
        assertEquals(View.GONE, player.findViewById(R.id.player_daily).getVisibility());
        // A ringing broadcast must pause playback, and the idle state must resume it.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(view.isPlaying());
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(view.isPlaying());

        PlayServerVideos local = start(PlayServerVideos.class, play("2"));
        // Video "2" cannot be reached, so the player toasts server_no_conn.
        waitFor(() -> local.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));

        Intent daily = play("5");
        // Video "5" is played through the Dailymotion web player, which is handed the id
        // "x7tgad0".
        assertEquals("x7tgad0", daily.getStringExtra("vid"));
        PlayServerVideos dm = start(PlayServerVideos.class, daily);
        assertEquals(View.GONE, dm.findViewById(R.id.player).getVisibility());
        // The plain player is hidden and the Dailymotion view loads a URL ending in that id.
        assertTrue(shadowOf((PlayerWebView) dm.findViewById(R.id.player_daily)).getLastLoadedUrl().endsWith("/x7tgad0"));

        Intent vimeo = play("4");
        assertEquals(Vimeo.class.getName(), vimeo.getComponent().getClassName());
        Vimeo vimeoPlayer = start(Vimeo.class, vimeo);
        // The Vimeo screen's first content child is the WebView that loads the embed URL.
        WebView web = (WebView) ((ViewGroup) vimeoPlayer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://player.vimeo.com/video/1084537", shadowOf(web).getLastLoadedUrl());

        DetailVideos yt = detail("3");
        yt.findViewById(R.id.iv_play_video).performClick();
        // Video "3" is a YouTube one; with no YouTube app installed the play button only toasts.
        assertEquals(yt.getString(R.string.no_yt_installed), ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.google.android.youtube";
        // Once the YouTube package is installed, the same play yields an intent carrying the
        // YouTube id.
        shadowOf(yt.getPackageManager()).installPackage(app);
        assertEquals("aqz-KE-bpKQ", play("3").getStringExtra("video_id"));
    }

    /** J35: download of a server video to FunDrive/Videos; a second time "already downloaded"; none for YouTube. */
    @Test
    public void j35DownloadVideo() throws Exception {
        // Downloads need the storage permission and the AppState switch turned on before the
        // detail opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppState.videoDownloadEnabled = true;
        DetailVideos detail = detail("1");
        detail.findViewById(R.id.ll_download_video).performClick();
        DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // The expected target is FunDrive/Videos under external storage, named after the title
        // plus ".mp4".
        File file = new File(Environment.getExternalStorageDirectory(), "FunDrive/Videos/Stage Clip.mp4");
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(server.item("video", "1").get("video_url"), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertEquals(file.getPath(), shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath());
        // Creating the file stands for a finished download, so the next click must find it and
        // toast instead of queuing a second request.
        assertTrue(file.createNewFile());
        detail.findViewById(R.id.ll_download_video).performClick();
        assertEquals(detail.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        // The YouTube video "3" hides the download control.
        assertEquals(View.GONE, detail("3").findViewById(R.id.ll_download_video).getVisibility());
    }

    /** J36: share, after the permission, from the detail, a list row and the home pager: the thumbnail in the cache, a chooser with the text. */
    @Test
    public void j36ShareVideo() throws Exception {
        DetailVideos detail = detail("1");
        detail.findViewById(R.id.ll_share_video).performClick();
        // Without the permission the first click only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Any start left from the unpermitted click is consumed so that assertShared reads the
        // chooser of the second click.
        shadowOf(detail).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.ll_share_video).performClick();
        assertShared(detail, "Stage Clip");
        VideosActivity videos = start(VideosActivity.class);
        // Latest row 1 is "Live Encore"; rows share straight from the list.
        row(list(tab(videos, 0), R.id.rv_latest_wall, 5), 1).findViewById(R.id.ll_latest_video_share).performClick();
        assertShared(videos, "Live Encore");
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home_video);
        // The home pager fills asynchronously, so pages are awaited before they are searched.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Pager children are not kept in page order, so each attached page is checked for the
        // "Award Show" title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_home_video_title).equals("Award Show")) {
                pager.getChildAt(i).findViewById(R.id.ll_home_video_share).performClick();
            }
        }
        assertShared(main, "Award Show");
    }

    /** A share takes an http thumbnail too; one whose thumbnail cannot be fetched says so and opens no chooser. */
    @Test
    public void shareVideoWithoutThumbnail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailVideos detail = detail("1");
        // The item is replaced in AppState.videos at the same index the detail reads, so the next
        // share uses the new thumbnail URL.
        int pos = detail.getIntent().getIntExtra("pos", -1);
        VideoItem v = AppState.videos.get(pos);
        // Only the image changes: its https server prefix becomes http, and every other field is
        // copied from the old item.
        AppState.videos.set(pos, new VideoItem(v.getId(), v.getCatId(), v.getUploadBy(), v.getCategoryName(), v.getVideoType(), v.getTitle(), v.getVideoUrl(),
                v.getVideoId(), v.getDuration(), v.getImage().replace(server.httpsUrl(), server.httpUrl()), v.getImageUrl(), v.getTags(), v.getRating(), v.getViews()));
        detail.findViewById(R.id.ll_share_video).performClick();
        assertShared(detail, "Stage Clip");
        // With the server stopped the thumbnail fetch fails: an error toast and no chooser.
        server.stop();
        detail.findViewById(R.id.ll_share_video).performClick();
        waitFor(() -> detail.getString(R.string.error_downloading_file).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The list guards: offline the no-connection panel (the category filter box types on it) and Retry; "-1" the unauthorised dialog; empty the no-video text. */
    @Test
    public void videoListGuards() throws Exception {
        offline();
        VideosActivity videos = start(VideosActivity.class);
        View root = tab(videos, 0);
        // Offline, tab 0 shows the no-connection text in its empty panel.
        assertEquals(videos.getString(R.string.error_net_not_conn), text(root, R.id.tv_empty));
        ((ViewPager) videos.findViewById(R.id.vp_videos)).setCurrentItem(1);
        // Filtering on the category tab while offline must keep the no-connection text on that tab
        // too.
        search(videos, R.id.toolbar_videos).setQuery("live", false);
        assertEquals(videos.getString(R.string.error_net_not_conn), text(tab(videos, 1), R.id.tv_empty));
        online();
        // Back online, Retry reloads tab 0 to its five rows.
        root.findViewById(R.id.btn_empty_try).performClick();
        list(root, R.id.rv_latest_wall, 5);

        // The wrong secret makes the category request come back unauthorised.
        server.setSecret("x");
        Intent cat = new Intent(videos, ByCatVideoActivity.class).putExtra("cid", "1").putExtra("cname", "Stage");
        ByCatVideoActivity byCat = start(ByCatVideoActivity.class, cat);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Unauthorized access: wrong sign or package name", msg.getText().toString());
        // The same server message appears both in the dialog and in the screen's empty text.
        assertEquals(msg.getText().toString(), text(byCat, R.id.tv_empty));
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(byCat.getString(R.string.error_unauth_access), title.getText().toString());

        // The secret is set back so the search below gets a normal reply.
        server.setSecret("YOUR_API_SECRET");
        // SearchVideoActivity reads its query from AppState, so no intent extra is needed.
        AppState.searchQuery = "nothing like this";
        SearchVideoActivity found = start(SearchVideoActivity.class);
        waitFor(() -> found.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(found.getString(R.string.error_no_video_found), text(found, R.id.tv_empty));
    }

    /** Leaving the videos screen while its lists load: the late replies harm nothing, and the screen opened again lists. */
    @Test
    public void leavingWhileVideosLoad() throws Exception {
        // leaveWhileLoading comes from JobTest; reopening afterwards must still reach five rows.
        leaveWhileLoading(VideosActivity.class);
        list(tab(start(VideosActivity.class), 0), R.id.rv_latest_wall, 5);
    }

    /**
     * Opens the detail of a video id by tapping its row in the latest list, where row = 5 - id: id
     * "1" gives row 4 and id "3" row 2.
     */
    private DetailVideos detail(String id) throws Exception {
        VideosActivity videos = start(VideosActivity.class);
        RecyclerView rv = list(tab(videos, 0), R.id.rv_latest_wall, 5);
        row(rv, 5 - Integer.parseInt(id)).findViewById(R.id.iv_latest_video).performClick();
        return start(DetailVideos.class, nextStarted(videos));
    }

    /**
     * Opens the detail for the id, presses play and returns the intent the player screen would be
     * started with, without starting it.
     */
    private Intent play(String id) throws Exception {
        DetailVideos detail = detail(id);
        detail.findViewById(R.id.iv_play_video).performClick();
        return nextStarted(detail);
    }

    /**
     * Checks the share that from just started: a chooser wrapping a send intent whose text begins
     * "title - " and whose stream is a non-empty file under from's external cache directory.
     */
    private static void assertShared(Activity from, String title) throws Exception {
        Intent chooser = nextStarted(from);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + " - "));
        File image = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
        assertTrue(image.getPath().startsWith(from.getExternalCacheDir().getPath()));
    }

    /**
     * Sends a phone-state broadcast and idles so the receiver runs before the caller checks the
     * player.
     */
    private static void call(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }

    /**
     * Finds the fragment of page pos by the "android:switcher:<pager id>:<pos>" tag the pager
     * adapter gives it; the page must already have been created, or getView is called on null.
     */
    private static View tab(AppCompatActivity activity, int pos) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_videos + ":" + pos).getView();
    }

    /**
     * Waits until the list has an adapter with exactly count items and is visible, then idles so a
     * layout pass places the rows.
     */
    private static RecyclerView list(View root, int id, int count) throws Exception {
        RecyclerView rv = root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getVisibility() == View.VISIBLE);
        idle();
        return rv;
    }

    /**
     * Scrolls to pos and forces a measure and layout at the current size, since
     * findViewHolderForAdapterPosition only returns a holder for a row that has been laid out.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Idles first so the toolbar menu is inflated, then returns the SearchView set as the action
     * view of its search item.
     */
    private static SearchView search(AppCompatActivity activity, int toolbar) {
        idle();
        return (SearchView) ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    /**
     * in may be an Activity or a View; the id must name a TextView.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

}
