/*
 * Checks the upload screen's three forms, wallpaper, video and ringtone, from filling in to the
 * item landing in the test server's lists. Picked files go through a small content provider
 * registered under the "media" authority, so UploadActivity resolves a content URI to a path and
 * opens the file just as it would with the system picker. The helpers open the screen and wait for
 * the category lists, find each form's root view through the fragment manager, set spinners and
 * fields, and click buttons while catching the toast each gives. submit then reads the server's
 * newest item of a type into a '|'-joined string. Every test logs in the seed user first, and some
 * then go offline or log out to check the refusal paths.
 */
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

    /** The device's media store: a row (_data) per file put in it, opened from its path. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * One list serves the images, video and audio tables, so ids are positions in this single
         * list: the first insert of a test gets 0 and the next gets 1, whatever the table.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // A row's id is its index, so query and openFile can read the path back with parseId.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Returns a one-column cursor holding just that row's path, whatever the projection or
            // selection.
            row.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri))});
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file opens read-only from the stored path, so the upload code reads the bytes
            // written by pick.
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri))), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private UploadActivity upload;

    @Before
    public void logIn() {
        AppState.loggedIn = true;
        AppState.currentUser = new UserInfo("1", "Test User", "user@example.com", "5550100", "Seoul", "1 Main Street");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Opens the upload screen (from the drawer or directly) once its three category lists came (3 + 2 + 2). */
    private void open(boolean fromDrawer) throws Exception {
        // From the drawer, item 5 of MainActivity gives the intent that opens UploadActivity;
        // otherwise the screen starts on its own.
        upload = fromDrawer ? start(UploadActivity.class, clickDrawer(start(MainActivity.class), 5)) : start(UploadActivity.class);
        // A form whose fragment has no view yet counts as 0, so the total reaches 7 only after all
        // three forms exist and their lists have loaded.
        waitFor(() -> count(UploadFragment.class, R.id.spinner_upload_wallcat) + count(UploadVideoFragment.class,
                R.id.spinner_upload_videocat) + count(UploadRingFragment.class, R.id.spinner_upload_ringcat) == 7);
    }

    /**
     * Returns the root view of the first fragment of that class, or null if none is attached yet.
     */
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

    /** The names the spinner offers, each followed by '|'. */
    private static String options(View form, int spinner) {
        Spinner s = form.findViewById(spinner);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) {
            // For categories "Dance" and "Ballad" this gives "Dance|Ballad|".
            b.append(s.getItemAtPosition(i)).append('|');
        }
        return b.toString();
    }

    private static void select(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Lets the main looper run for 100 ms so the spinner's selection listener, which shows or
        // hides fields, has run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the texts into the fields with these ids, in order. */
    private static void type(View form, Object... idsAndTexts) {
        // Arguments come in id, text pairs, so an odd count would read past the end of the array.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Clicks the button and returns the toast it gave at once. */
    private String click(View form, int button) {
        // Resets first so a toast left from an earlier step is not taken for this click's; null
        // means the click gave no toast.
        ShadowToast.reset();
        form.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts a file in the media store, presses the browse button and hands the file back as the picker does. */
    private File pick(View form, int browse, Uri table, String name) throws Exception {
        File file = new File(upload.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4x4 PNG so the image preview can decode it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gives every picked file a duration of 754000 ms, 754 s or 12 min 34 s, which the forms
        // show as "12:34".
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "754000");
        pickPath(form, browse, table, file.getPath());
        return file;
    }

    /** Presses the browse button and hands back the media store's row for this path as the picker does. */
    private void pickPath(View form, int browse, Uri table, String path) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, path);
        // Inserted before the browse click, so the URI handed back with the result already
        // resolves to this path.
        Uri uri = upload.getContentResolver().insert(table, row);
        form.findViewById(browse).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Hands the result to the activity as the picker would, with the content URI as the data.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Submits, waits for the server's success message and returns the newest item of the type with these keys. */
    private String submit(View form, int button, String type, String keys) throws Exception {
        click(form, button);
        waitFor(() -> "Upload successful".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder b = new StringBuilder();
        for (String k : keys.split(" ")) {
            // Index 0 is the item the server received last. A key the item lacks appends "null|".
            b.append(server.items(type).get(0).get(k)).append('|');
        }
        return b.toString();
    }

    /** A wallpaper with its category, image and description reaches the server's list; the form is cleared. */
    @Test
    public void j44UploadWallpaper() throws Exception {
        open(true);
        View wall = tab(UploadFragment.class);
        // Position 1 of the wallpaper categories is cid 2, "City".
        select(wall, R.id.spinner_upload_wallcat, 1);
        pick(wall, R.id.button_upload_wall_browse, IMAGES, "wall.png");
        ImageView preview = wall.findViewById(R.id.iv_upload_wall_submit);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap() != null);
        type(wall, R.id.et_upload_wall, "sunset");
        assertEquals("2|City|Test User|sunset|", submit(wall, R.id.button_upload_wall_submit, "wallpaper", "cid category_name user_name tags"));
        // The server stores the image under a name ending in the picked file's name, and after
        // success the form is emptied, with the preview left holding no bitmap.
        assertTrue(server.items("wallpaper").get(0).get("wallpaper_thumbnail_b").endsWith("_wall.png"));
        assertEquals("", text(wall, R.id.et_upload_wall));
        assertEquals(null, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    /** A local video (title and m:ss from the file, a video category) and a Youtube link (typed) both reach the server. */
    @Test
    public void j45UploadVideo() throws Exception {
        open(true);
        View video = tab(UploadVideoFragment.class);
        assertEquals("Music Video|Live Stage|", options(video, R.id.spinner_upload_videocat));
        select(video, R.id.spinner_upload_videocat, 1);
        // The path shows on the name button; the title drops the ".mp4", and the stored URL
        // replaces the space, ending in "_my_clip.mp4".
        File clip = pick(video, R.id.button_upload_video_browse, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "my clip.mp4");
        assertEquals(clip.getPath(), text(video, R.id.button_upload_video_name));
        pick(video, R.id.button_upload_videoimg_browse, IMAGES, "thumb.png");
        type(video, R.id.et_upload_video_tags, "live");
        assertEquals("local|my clip|12:34|live|2|Live Stage|", submit(video, R.id.button_upload_video_submit, "video",
                "video_type video_title video_duration tags cid category_name"));
        Map<String, String> item = server.items("video").get(0);
        assertTrue(item.get("video_url").endsWith("_my_clip.mp4") && item.get("video_thumbnail_b").endsWith("_thumb.png"));
        assertEquals("", text(video, R.id.button_upload_video_name));

        // Position 2 of the type spinner is YouTube: the URL row shows, and the video id "abc123"
        // is taken from the link's v parameter.
        select(video, R.id.spinner_upload_video_type, 2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_upload_video_url).getVisibility());
        type(video, R.id.et_upload_video_url, "https://www.youtube.com/watch?v=abc123", R.id.et_upload_video_title, "Stage",
                R.id.et_upload_video_duration, "3:10");
        // A fresh thumbnail is picked because success cleared the earlier one.
        pick(video, R.id.button_upload_videoimg_browse, IMAGES, "thumb2.png");
        assertEquals("youtube|Stage|3:10|abc123|", submit(video, R.id.button_upload_video_submit, "video",
                "video_type video_title video_duration video_id"));
        assertEquals("", text(video, R.id.et_upload_video_url));
    }

    /** A local mp3 (title and duration from the file, a ringtone category) and a server URL (typed) both reach the server. */
    @Test
    public void j46UploadRingtone() throws Exception {
        open(true);
        View ring = tab(UploadRingFragment.class);
        assertEquals("Dance|Ballad|", options(ring, R.id.spinner_upload_ringcat));
        select(ring, R.id.spinner_upload_ringcat, 1);
        File mp3 = pick(ring, R.id.button_upload_ringtone_browse, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tone.mp3");
        assertEquals(mp3.getPath(), text(ring, R.id.button_upload_ringtone_name));
        pick(ring, R.id.button_upload_ring_browse, IMAGES, "cover.png");
        // The ringtone form reuses the et_upload_wall id for its tags field.
        type(ring, R.id.et_upload_wall, "dance");
        assertEquals("local|tone|12:34|dance|Test User|2|Ballad|", submit(ring, R.id.button_upload_ring_submit, "ringtone",
                "ringtone_type ringtone_title ringtone_duration tags user_name cid category_name"));
        Map<String, String> item = server.items("ringtone").get(0);
        assertTrue(item.get("ringtone_url").endsWith("_tone.mp3") && item.get("ringtone_thumbnail_b").endsWith("_cover.png"));

        // Position 1 of the ringtone type is server_url, which sends the typed URL, title and
        // duration instead of a file.
        select(ring, R.id.spinner_upload_ring_type, 1);
        type(ring, R.id.et_upload_ring_url, "https://example.com/a.mp3", R.id.et_upload_ring_title, "Bell",
                R.id.et_upload_ring_duration, "0:30");
        pick(ring, R.id.button_upload_ring_browse, IMAGES, "cover2.png");
        assertEquals("server_url|Bell|0:30|https://example.com/a.mp3|", submit(ring, R.id.button_upload_ring_submit,
                "ringtone", "ringtone_type ringtone_title ringtone_duration ringtone_url"));
        assertEquals("", text(ring, R.id.et_upload_ring_title));
    }

    /** A picked file the store gives no path for is taken with no duration; one without an extension keeps its whole name. */
    @Test
    public void uploadTakesOddPickedFiles() throws Exception {
        open(false);
        View video = tab(UploadVideoFragment.class), ring = tab(UploadRingFragment.class);
        // Both picks resolve to an empty path; only the video's name button is checked, and it
        // stays blank.
        pickPath(ring, R.id.button_upload_ringtone_browse, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "");
        pickPath(video, R.id.button_upload_video_browse, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "");
        assertEquals("", text(video, R.id.button_upload_video_name));
        // A name with no extension is kept whole as the title "clip", and the duration comes from
        // the metadata set in pick.
        pick(video, R.id.button_upload_video_browse, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip");
        pick(video, R.id.button_upload_videoimg_browse, IMAGES, "thumb.png");
        assertEquals("clip|12:34|", submit(video, R.id.button_upload_video_submit, "video", "video_title video_duration"));
    }

    /** Nothing is sent without an image or thumbnail, with an empty typed field, offline, or by a guest (login). */
    @Test
    public void uploadChecksBeforeSending() throws Exception {
        open(false);
        View wall = tab(UploadFragment.class), video = tab(UploadVideoFragment.class), ring = tab(UploadRingFragment.class);
        // Before anything is picked, the wallpaper form asks for an image and the video form for a
        // thumbnail.
        assertEquals(upload.getString(R.string.select_wallpaper), click(wall, R.id.button_upload_wall_submit));
        assertEquals(upload.getString(R.string.select_thumb), click(video, R.id.button_upload_video_submit));

        // At type position 3, a URL and title without a duration still fail with fill_details, as
        // does a ringtone server URL with nothing typed.
        select(video, R.id.spinner_upload_video_type, 3);
        pick(video, R.id.button_upload_videoimg_browse, IMAGES, "thumb.png");
        type(video, R.id.et_upload_video_url, "https://vimeo.com/1", R.id.et_upload_video_title, "Clip");
        assertEquals(upload.getString(R.string.fill_details), click(video, R.id.button_upload_video_submit));
        select(ring, R.id.spinner_upload_ring_type, 1);
        pick(ring, R.id.button_upload_ring_browse, IMAGES, "cover.png");
        assertEquals(upload.getString(R.string.fill_details), click(ring, R.id.button_upload_ring_submit));

        offline();
        // With the duration filled in, every field check passes, so the offline check is what
        // stops the upload.
        type(video, R.id.et_upload_video_duration, "1:00");
        assertEquals(upload.getString(R.string.error_net_not_conn), click(video, R.id.button_upload_video_submit));
        AppState.loggedIn = false;
        // The wallpaper form has no image here, yet login opens with "from" set to "app", so the
        // login check comes before the image check.
        wall.findViewById(R.id.button_upload_wall_submit).performClick();
        Intent login = shadowOf(upload).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("app", login.getStringExtra("from"));
    }

    /** A refused upload ("-1") shows the unauthorised dialog; a local source with no file picked fails as a server error. */
    @Test
    public void uploadRefusedOrFailed() throws Exception {
        open(false);
        View wall = tab(UploadFragment.class), ring = tab(UploadRingFragment.class);
        pick(ring, R.id.button_upload_ring_browse, IMAGES, "cover.png");
        // The ringtone type is left at its first choice, a local file, with no audio picked, and
        // the upload ends in the err_server toast.
        click(ring, R.id.button_upload_ring_submit);
        waitFor(() -> upload.getString(R.string.err_server).equals(ShadowToast.getTextOfLatestToast()));

        // With a wrong secret the server refuses the wallpaper, shows the unauthorised dialog, and
        // adds no item ending in "_wall.png".
        server.setSecret("x");
        pick(wall, R.id.button_upload_wall_browse, IMAGES, "wall.png");
        wall.findViewById(R.id.button_upload_wall_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(upload.getString(R.string.error_unauth_access), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(server.items("wallpaper").stream().noneMatch(it -> it.get("wallpaper_thumbnail_b").endsWith("_wall.png")));
    }
}
