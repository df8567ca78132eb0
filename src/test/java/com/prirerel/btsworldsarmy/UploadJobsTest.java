package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirerel.utils.AppState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.UploadFragment;
import app.ui.UploadRingFragment;
import app.ui.UploadVideoFragment;
import core.base.items.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** J44-J46: uploads from UploadActivity (drawer item 5) by the seed user, files handed over as the system picker does. */
public class UploadJobsTest extends JobTest {

    /** The device's media store: a row (_data) per file put in it, the file opened from its path. */
    public static class MediaStoreStandIn extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri))});
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri))), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private UploadActivity upload;

    @Before
    public void logIn() {
        AppState.consentChecked = true;
        AppState.emptyItem = new UserInfo("1", "Test User", "user@example.com", "5550100", "Seoul", "1 Main Street");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Opens the upload screen (from the drawer, or directly) and waits for the three category lists. */
    private void open(boolean fromDrawer) throws Exception {
        Intent intent = fromDrawer ? clickDrawer(start(MainActivity.class), 5) : new Intent();
        upload = fromDrawer ? start(UploadActivity.class, intent) : start(UploadActivity.class);
        waitFor(() -> count(UploadFragment.class, R.id.spinner_upload_wallcat) == 3
                && count(UploadVideoFragment.class, R.id.spinner_upload_videocat) == 3
                && count(UploadRingFragment.class, R.id.spinner_upload_ringcat) == 3);
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : upload.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private int count(Class<? extends Fragment> type, int spinner) {
        View form = tab(type);
        return form == null ? 0 : ((Spinner) form.findViewById(spinner)).getCount();
    }

    private static void select(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Puts a file in the media store, presses the form's browse button and returns the picked file to the form. */
    private File pick(View form, int browse, Uri table, String name) throws Exception {
        File file = new File(upload.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "754000");
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        Uri uri = upload.getContentResolver().insert(table, row);
        form.findViewById(browse).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    private Map<String, String> submit(View form, int button, String type) throws Exception {
        ShadowToast.reset();
        form.findViewById(button).performClick();
        waitFor(() -> "Upload successful".equals(ShadowToast.getTextOfLatestToast()));
        return server.items(type).get(0);
    }

    private static String values(Map<String, String> item, String keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys.split(" ")) {
            b.append(item.get(k)).append('|');
        }
        return b.toString();
    }

    /** A wallpaper with its category, image and description reaches the server's list; the form is cleared. */
    @Test
    public void j44UploadWallpaper() throws Exception {
        open(true);
        View wall = tab(UploadFragment.class);
        assertEquals("City", ((Spinner) wall.findViewById(R.id.spinner_upload_wallcat)).getItemAtPosition(1));
        select(wall, R.id.spinner_upload_wallcat, 1);
        pick(wall, R.id.button_upload_wall_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "wall.png");
        ImageView preview = wall.findViewById(R.id.iv_upload_wall_submit);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap() != null);
        type(wall, R.id.et_upload_wall, "sunset");
        Map<String, String> item = submit(wall, R.id.button_upload_wall_submit, "wallpaper");
        assertEquals("2|City|Test User|sunset|", values(item, "cid category_name user_name tags"));
        assertTrue(item.get("wallpaper_thumbnail_b").endsWith("_wall.png"));
        assertEquals("", text(wall, R.id.et_upload_wall));
        assertEquals(null, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    /** A local video (title and m:ss from the file) and a Youtube link (typed) both reach the server. */
    @Test
    public void j45UploadVideo() throws Exception {
        open(true);
        View video = tab(UploadVideoFragment.class);
        File clip = pick(video, R.id.button_upload_video_browse, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "my clip.mp4");
        assertEquals(clip.getPath(), text(video, R.id.button_upload_video_name));
        pick(video, R.id.button_upload_videoimg_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "thumb.png");
        type(video, R.id.et_upload_video_tags, "live");
        Map<String, String> item = submit(video, R.id.button_upload_video_submit, "video");
        assertEquals("local|my clip|12:34|live|1|", values(item, "video_type video_title video_duration tags cid"));
        assertTrue(item.get("video_url").endsWith("_my_clip.mp4") && item.get("video_thumbnail_b").endsWith("_thumb.png"));
        assertEquals("", text(video, R.id.button_upload_video_name));

        select(video, R.id.spinner_upload_video_type, 2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_upload_video_url).getVisibility());
        type(video, R.id.et_upload_video_url, "https://www.youtube.com/watch?v=abc123");
        type(video, R.id.et_upload_video_title, "Stage");
        type(video, R.id.et_upload_video_duration, "3:10");
        pick(video, R.id.button_upload_videoimg_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "thumb2.png");
        item = submit(video, R.id.button_upload_video_submit, "video");
        assertEquals("youtube|Stage|3:10|abc123|", values(item, "video_type video_title video_duration video_id"));
        assertEquals("", text(video, R.id.et_upload_video_url));
    }

    /** A local mp3 (title and duration from the file) and a server URL (typed) both reach the server. */
    @Test
    public void j46UploadRingtone() throws Exception {
        open(true);
        View ring = tab(UploadRingFragment.class);
        File mp3 = pick(ring, R.id.button_upload_ringtone_browse, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tone.mp3");
        assertEquals(mp3.getPath(), text(ring, R.id.button_upload_ringtone_name));
        pick(ring, R.id.button_upload_ring_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cover.png");
        type(ring, R.id.et_upload_wall, "dance");
        Map<String, String> item = submit(ring, R.id.button_upload_ring_submit, "ringtone");
        assertEquals("local|tone|12:34|dance|Test User|", values(item, "ringtone_type ringtone_title ringtone_duration tags user_name"));
        assertTrue(item.get("ringtone_url").endsWith("_tone.mp3") && item.get("ringtone_thumbnail_b").endsWith("_cover.png"));

        select(ring, R.id.spinner_upload_ring_type, 1);
        type(ring, R.id.et_upload_ring_url, "https://example.com/a.mp3");
        type(ring, R.id.et_upload_ring_title, "Bell");
        type(ring, R.id.et_upload_ring_duration, "0:30");
        pick(ring, R.id.button_upload_ring_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cover2.png");
        item = submit(ring, R.id.button_upload_ring_submit, "ringtone");
        assertEquals("server_url|Bell|0:30|https://example.com/a.mp3|", values(item, "ringtone_type ringtone_title ringtone_duration ringtone_url"));
        assertEquals("", text(ring, R.id.et_upload_ring_title));
    }

    /** Nothing is sent without an image or thumbnail, with an empty typed field, offline, or for a guest (login). */
    @Test
    public void uploadChecksBeforeSending() throws Exception {
        open(false);
        View wall = tab(UploadFragment.class), video = tab(UploadVideoFragment.class), ring = tab(UploadRingFragment.class);
        wall.findViewById(R.id.button_upload_wall_submit).performClick();
        assertEquals(upload.getString(R.string.select_wallpaper), ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.button_upload_video_submit).performClick();
        assertEquals(upload.getString(R.string.select_thumb), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ring.findViewById(R.id.button_upload_ring_submit).performClick();
        assertEquals(upload.getString(R.string.select_thumb), ShadowToast.getTextOfLatestToast());

        select(video, R.id.spinner_upload_video_type, 3);
        pick(video, R.id.button_upload_videoimg_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "thumb.png");
        type(video, R.id.et_upload_video_url, "https://vimeo.com/1");
        type(video, R.id.et_upload_video_title, "Clip");
        video.findViewById(R.id.button_upload_video_submit).performClick();
        assertEquals(upload.getString(R.string.fill_details), ShadowToast.getTextOfLatestToast());
        select(ring, R.id.spinner_upload_ring_type, 1);
        pick(ring, R.id.button_upload_ring_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cover.png");
        ShadowToast.reset();
        ring.findViewById(R.id.button_upload_ring_submit).performClick();
        assertEquals(upload.getString(R.string.fill_details), ShadowToast.getTextOfLatestToast());

        offline();
        type(video, R.id.et_upload_video_duration, "1:00");
        video.findViewById(R.id.button_upload_video_submit).performClick();
        assertEquals(upload.getString(R.string.error_net_not_conn), ShadowToast.getTextOfLatestToast());
        AppState.consentChecked = false;
        wall.findViewById(R.id.button_upload_wall_submit).performClick();
        Intent login = shadowOf(upload).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("app", login.getStringExtra("from"));
        assertTrue(!server.calls().contains("upload_video") && !server.calls().contains("upload_ringtone"));
    }

    /** A refused upload ("-1") shows the unauthorised dialog; a local source with no file picked fails as a server error. */
    @Test
    public void uploadRefusedOrFailed() throws Exception {
        open(false);
        View wall = tab(UploadFragment.class), ring = tab(UploadRingFragment.class);
        pick(ring, R.id.button_upload_ring_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cover.png");
        ring.findViewById(R.id.button_upload_ring_submit).performClick();
        waitFor(() -> upload.getString(R.string.err_server).equals(ShadowToast.getTextOfLatestToast()));

        server.setSecret("x");
        pick(wall, R.id.button_upload_wall_browse, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "wall.png");
        wall.findViewById(R.id.button_upload_wall_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(upload.getString(R.string.error_unauth_access), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(server.items("wallpaper").stream().noneMatch(it -> it.get("wallpaper_thumbnail_b").endsWith("_wall.png")));
    }
}
