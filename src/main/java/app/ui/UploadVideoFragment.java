/*
 * Builds a video upload form with a source type spinner, a category spinner filled from the
 * server, pickers for a video and a thumbnail, and text fields. onActivityResult stores the picked
 * video's path, its name without the extension and a minutes:seconds duration, or the thumbnail's
 * path and preview. The helper classes in app.ui read and write the package-visible fields
 * directly. The spinner listeners set sourceType and categoryId, UploadVideoSubmitListener checks
 * the input and calls uploadVideo, and UploadResponseHandler resets the form after a successful
 * upload. uploadVideo sends either the local file or the typed URL, title and duration, always
 * together with the thumbnail.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.prirerel.btsworldsarmy.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.task.CategoryListTask;
import app.task.UploadTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

public class UploadVideoFragment extends Fragment {

    AppHelper apiClient;
    EditText urlInput, titleInput, durationInput, tagsInput;
    TextView videoNameText;
    Spinner categorySpinner;
    private Spinner typeSpinner;
    ProgressDialog progressDialog;
    /**
     * onActivityResult compares requestCode with these values to tell a video pick from a
     * thumbnail pick.
     */
    int pickVideoRequest = 1, pickThumbRequest = 2;
    /**
     * Stays "" until a video is picked.
     */
    private String videoPath = "";
    /**
     * categoryId, videoName, videoUrl and duration start as null. sourceType starts as "local",
     * matching position 0 of the type spinner.
     */
    String thumbPath = "", categoryId, videoName, videoUrl, duration, sourceType = "local";
    ImageView thumbView;
    /**
     * Parallel lists: index i of categoryIds is the id of the name at index i of categoryNames and
     * of the spinner.
     */
    ArrayList<String> categoryIds, categoryNames;
    LinearLayout urlLayout, fileLayout;
    private AppCompatButton browseVideoButton, browseThumbButton, submitButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without a URI changes nothing.
        if (requestCode == pickVideoRequest && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The content URI is turned into a filesystem path, which the duration lookup and the
            // upload both need.
            videoPath = getVideoPath(data.getData(), getActivity().getContentResolver());
            duration = getVideoDuration(videoPath);
            // getName keeps only the last path segment; for example "/sdcard/Movies/my clip.mp4"
            // gives "my clip.mp4".
            videoName = new File(videoPath).getName();
            // Strips the extension from the file name, e.g. "my clip.mp4" becomes "my clip". A name
            // without a dot (or an empty path) is kept whole.
            if (videoName.contains(".")) {
                videoName = videoName.substring(0, videoName.lastIndexOf("."));
            }
            // Only spaces are encoded; for example "my clip" becomes "my%20clip".
            videoName = videoName.replace(" ", "%20");
            // The label shows the full path, not the shortened name.
            videoNameText.setText(videoPath);
        } else if (requestCode == pickThumbRequest && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // thumbPath is set before the bitmap is decoded, so it stays set even if the preview
            // fails.
            thumbPath = apiClient.getRealPathFromUri(uri);

            try {
                // The preview is decoded from the URI itself, not from the resolved path.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                thumbView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_upload_video, container, false);
        // This AppHelper is built without an item callback, unlike the one in the category
        // fragments.
        apiClient = new AppHelper(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        // The user cannot dismiss the dialog; each response handler closes it when its result
        // arrives.
        progressDialog.setCancelable(false);

        urlLayout = mView.findViewById(R.id.ll_upload_video_url);
        fileLayout = mView.findViewById(R.id.ll_upload_video);

        browseVideoButton = mView.findViewById(R.id.button_upload_video_browse);
        browseThumbButton = mView.findViewById(R.id.button_upload_videoimg_browse);
        submitButton = mView.findViewById(R.id.button_upload_video_submit);

        videoNameText = mView.findViewById(R.id.button_upload_video_name);
        thumbView = mView.findViewById(R.id.iv_upload_video_submit);

        // Both lists must exist before loadCategories, because its response handler appends to
        // them.
        categoryNames = new ArrayList<>();
        categoryIds = new ArrayList<>();

        ArrayList<String> sources = new ArrayList<>();

        tagsInput = mView.findViewById(R.id.et_upload_video_tags);
        urlInput = mView.findViewById(R.id.et_upload_video_url);
        titleInput = mView.findViewById(R.id.et_upload_video_title);
        durationInput = mView.findViewById(R.id.et_upload_video_duration);

        categorySpinner = mView.findViewById(R.id.spinner_upload_videocat);
        typeSpinner = mView.findViewById(R.id.spinner_upload_video_type);

        // This order defines the positions that UploadTypeSpinnerListener switches on.
        sources.add("Local");
        sources.add("Server");
        sources.add("Youtube");
        sources.add("Vimeo");
        sources.add("Dailymotion");
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner, sources);
        typeSpinner.setAdapter(typeAdapter);

        loadCategories();

        browseVideoButton.setOnClickListener(new BrowseVideoClickListener(this));
        browseThumbButton.setOnClickListener(new BrowseThumbClickListener(this));
        submitButton.setOnClickListener(new UploadVideoSubmitListener(this));
        categorySpinner.setOnItemSelectedListener(new UploadCategorySpinnerListener(this));
        // Each listener gets this fragment and writes back into its fields.
        typeSpinner.setOnItemSelectedListener(new UploadTypeSpinnerListener(this));

        return mView;
    }

    /**
     * Fetches categories using the request name "video_cat_list". Offline it only shows a toast, so
     * the spinner stays empty and categoryId stays null.
     */
    private void loadCategories() {
        if (apiClient.isNetworkAvailable()) {
            CategoryListTask task = new CategoryListTask(new UploadCategoryResponseHandler(this),
                    apiClient.buildApiRequest("video_cat_list", 0,
                    "", "", "", "",
                    "", "", "", "", "",
                    "", "", "", "", "",
                    "","","", null, null));
            task.execute();
        } else {
            apiClient.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Called from UploadVideoSubmitListener after its checks; it checks the network again itself.
     */
    final void uploadVideo() {
        if (apiClient.isNetworkAvailable()) {
            // Stays null for every URL source type, so only local uploads send a video file.
            File videoFile = null;
            if (sourceType.equals("local")) {
                videoFile = new File(videoPath);
            } else {
                // For URL sources the typed values overwrite whatever a local pick stored. For
                // local, videoUrl keeps its earlier value: null at first, or "" after a successful
                // upload.
                videoUrl = urlInput.getText().toString();
                duration = durationInput.getText().toString();
                videoName = titleInput.getText().toString();
            }

            // Reads AppState.currentUser, so a signed-in user is expected;
            // UploadVideoSubmitListener checks AppState.loggedIn before calling. categoryId may
            // still be null if no categories loaded.
            UploadTask task = new UploadTask(new UploadResponseHandler(this),
                    apiClient.buildApiRequest("upload_video", 0, "", "", categoryId, "",
                            tagsInput.getText().toString(), "", "", "", AppState.currentUser.getName(),
                            "", "", videoUrl, AppState.currentUser.getId(), "",
                            sourceType, videoName, duration, videoFile, new File(thumbPath)));
            task.execute();
        } else {
            apiClient.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Turns metadata milliseconds into "minutes:seconds". Minutes are not padded and never roll
     * into hours. For example, 754000 ms gives "12:34" and 3661000 ms gives "61:01". An empty or
     * unreadable path, or a file without duration metadata, gives "".
     */
    private String getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String videoDuration;
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(time);
            // The remainder after whole minutes, in whole seconds; for example 65000 ms gives 5,
            // which is padded to "05", so the result is "1:05".
            String seconds = String.valueOf((duration % 60000) / 1000);
            if (Integer.parseInt(seconds) < 10) {
                seconds = "0" + seconds;
            }
            // Integer division drops the seconds, so 65000 ms gives "1".
            String minutes = String.valueOf(duration / 60000);
            videoDuration = minutes + ":" + seconds;
        } catch (RuntimeException e) {
            // setDataSource throws for a path it cannot open, parseLong for missing metadata.
            e.printStackTrace();
            videoDuration = "";
        } finally {
            // Release sits in finally so the retriever is freed on failure too. It is declared to
            // throw IOException, which is only logged.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoDuration;
    }

    /**
     * Resolves a picked video URI to a path in the DATA column. From KitKat on it treats the URI
     * as a document URI. On any exception, and below KitKat, it asks the activity's managed query
     * for the path. If that query returns no cursor, it falls back to the URI's own path. A null
     * URI gives null on the paths that check for it.
     */
    private String getVideoPath(Uri uri, ContentResolver resolver) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getDocumentId throws for a URI that is not a document URI, which sends control
                // to the catch below.
                String wholeID = DocumentsContract.getDocumentId(uri);
                // Takes the text after the first colon as the MediaStore _ID; for example an id
                // "a:42" gives "42". An id without a colon throws here and also falls back.
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Video.Media.DATA};
                String sel = MediaStore.Video.Media._ID + "=?";
                // Looks up that _ID in the external video table; no matching row leaves filePath
                // as "".
                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
                String filePath = "";
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                return filePath;
            } else {
                if (uri == null) {
                    return null;
                }

                String[] projection = {MediaStore.Video.Media.DATA};
                // managedQuery ties the cursor to the activity's lifecycle, which is why it is not
                // closed here.
                Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
                if (cursor != null) {

                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                }
                // Without a cursor, the raw path part of the URI is returned as it is.
                return uri.getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (uri == null) {
                return null;
            }
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return uri.getPath();
        }
    }
}
