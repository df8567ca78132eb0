/*
 * Lets a logged-in user upload a ringtone with a thumbnail, tags and a category. onCreateView
 * binds the form, fills the source spinner with "Local" and "Server", starts the category request,
 * whose RingCategoryCallback fills categoryNames, categoryIds and categoryId, and attaches the
 * browse, submit and spinner listeners. onActivityResult stores the picked ringtone's path, title
 * and duration and the thumbnail path. upload then sends either the local file or the typed URL,
 * title and duration, and RingUploadCallback handles the reply and clears the form.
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
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import app.task.CategoryListTask;
import app.task.UploadTask;

import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UploadRingFragment extends Fragment {

    private AppCompatButton browseRingButton;
    private AppCompatButton browseThumbButton;
    private AppCompatButton submitButton;
    Spinner categorySpinner;
    /**
     * Filesystem path of the picked ringtone, resolved in onActivityResult; only upload reads it,
     * for the local source.
     */
    private String localPath = "";
    TextView ringNameText;
    ImageView thumbView;
    EditText tagsEdit;
    EditText ringUrlEdit;
    EditText titleEdit;
    EditText durationEdit;
    /**
     * Empty means no thumbnail is picked; SubmitClickListener refuses to submit while it is "",
     * and RingUploadCallback resets it after a successful upload.
     */
    String thumbPath = "";
    /**
     * Request codes compared in onActivityResult: 1 marks a ringtone pick, 2 a thumbnail pick.
     */
    int pickRingRequest = 1;
    int pickThumbRequest = 2;
    /**
     * Minutes:seconds text sent with the upload; set from the file for the local source or from
     * durationEdit for the server source.
     */
    String duration;
    /**
     * Parallel lists filled by RingCategoryCallback: index i of categoryIds is the id for the name
     * at spinner position i.
     */
    ArrayList<String> categoryNames;
    ArrayList<String> categoryIds;
    String categoryId;
    AppHelper api;
    private Spinner typeSpinner;
    /**
     * Either "local" or "server_url", set by SourceSpinnerListener; it starts as "local", matching
     * the spinner's first entry.
     */
    String sourceType = "local";
    LinearLayout urlLayout;
    LinearLayout localLayout;
    ProgressDialog progressDialog;
    /**
     * Set from the edit fields in upload for the server source; ringTitle is also set from the
     * file name when a ringtone is picked.
     */
    String ringUrl;
    String ringTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upload_ring, container, false);

        api = new AppHelper(getActivity());

        // One dialog serves both requests; RingCategoryCallback and RingUploadCallback set its
        // message before showing it, and being not cancelable it stays until a callback dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        urlLayout = rootView.findViewById(R.id.ll_upload_ring_url);
        localLayout = rootView.findViewById(R.id.ll_upload_ring);
        browseRingButton = rootView.findViewById(R.id.button_upload_ringtone_browse);
        browseThumbButton = rootView.findViewById(R.id.button_upload_ring_browse);
        submitButton = rootView.findViewById(R.id.button_upload_ring_submit);
        ringNameText = rootView.findViewById(R.id.button_upload_ringtone_name);
        thumbView = rootView.findViewById(R.id.iv_upload_wall_submit);

        categoryNames = new ArrayList<>();
        categoryIds = new ArrayList<>();
        ArrayList<String> sources = new ArrayList<>();

        tagsEdit = rootView.findViewById(R.id.et_upload_wall);
        ringUrlEdit = rootView.findViewById(R.id.et_upload_ring_url);
        titleEdit = rootView.findViewById(R.id.et_upload_ring_title);
        durationEdit = rootView.findViewById(R.id.et_upload_ring_duration);
        categorySpinner = rootView.findViewById(R.id.spinner_upload_ringcat);
        typeSpinner = rootView.findViewById(R.id.spinner_upload_ring_type);
        // Order matters: SourceSpinnerListener treats position 0 as the local source and any other
        // as the server URL.
        sources.add("Local");
        sources.add("Server");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner, sources);
        typeSpinner.setAdapter(typeAdapter);

        // Runs after categoryNames and categoryIds exist, since RingCategoryCallback appends to
        // them.
        loadCategories();
        browseRingButton.setOnClickListener(new BrowseRingListener(this));
        browseThumbButton.setOnClickListener(new BrowseRingThumbListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        typeSpinner.setOnItemSelectedListener(new SourceSpinnerListener(this));

        return rootView;
    }


    private void loadCategories() {
        if (api.isNetworkAvailable()) {
            CategoryListTask categoryListTask = new CategoryListTask(new RingCategoryCallback(this), api.buildApiRequest("ringtone_cat_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            categoryListTask.execute();
        } else {
            api.showToast(getString(R.string.error_net_not_conn));
        }
    }

    final void upload() {
        if (api.isNetworkAvailable()) {
            // ringFile stays null for the server source. For that source the URL, duration and title
            // are read from the text fields. The local source uses the duration and title set when
            // the file was picked.
            File ringFile = null;
            if (sourceType.equals("local")) {
                ringFile = new File(localPath);
            } else {
                ringUrl = ringUrlEdit.getText().toString();
                duration = durationEdit.getText().toString();
                ringTitle = titleEdit.getText().toString();
            }

            // thumbPath must be non-empty here, which SubmitClickListener checks before calling
            // upload.
            RequestBody apiRequest = api.buildApiRequest("upload_ringtone", 0, "", "", categoryId, "", tagsEdit.getText().toString(), "", "", "", AppState.currentUser.getName(), "", "", ringUrl, AppState.currentUser.getId(), "", sourceType, ringTitle, duration, ringFile, new File(thumbPath));
            UploadTask ringUploadTask = new UploadTask(new RingUploadCallback(this), apiRequest);
            ringUploadTask.execute();
        } else {
            api.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Returns minutes:seconds.
     * Example: 125000 ms gives 5 seconds padded to "05" and 2 minutes, so "2:05". Minutes are not
     * padded. An empty or unreadable path, or a file without duration metadata, gives "".
     */
    private String readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String seconds, minutes;
        try {
            retriever.setDataSource(path);

            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long millSecond = Long.parseLong(durationString);

            // Integer division keeps the seconds within the current minute, so 59999 ms gives 59.
            seconds = (millSecond % 60000) / 1000 + "";
            if (Integer.parseInt(seconds) < 10) {
                seconds = "0" + seconds;
            }
            minutes = millSecond / 60000 + "";
        } catch (RuntimeException e) {
            // setDataSource throws for a path it cannot open, parseLong for missing metadata.
            e.printStackTrace();
            return "";
        } finally {
            // release runs on every path, including the early return, so the retriever's native
            // resources are freed.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return minutes + ":" + seconds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled pick changes nothing.
        if (requestCode == pickRingRequest && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                ContentResolver resolver = getActivity().getContentResolver();
                // Path, duration and title are derived together; for example "/sdcard/song.mp3"
                // lasting 125000 ms gives title "song" and duration "2:05".
                localPath = resolvePath(uri, resolver);
                duration = readDuration(localPath);
                ringTitle = new File(localPath).getName();
                // Drops the extension; a name without a dot (or an empty path) is kept whole.
                if (ringTitle.contains(".")) {
                    ringTitle = ringTitle.substring(0, ringTitle.lastIndexOf("."));
                }

                ringNameText.setText(localPath);
            }
        } else if (requestCode == pickThumbRequest && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri thumbUri = data.getData();
                thumbPath = api.getRealPathFromUri(thumbUri);

                Bitmap bitmap = null;
                try {
                    // getBitmap decodes the image from the content URI itself, so the preview does
                    // not depend on thumbPath.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), thumbUri);
                    thumbView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // If decoding fails, the preview is left unset but thumbPath is already stored.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Turns a content URI into a filesystem path through the DATA column. Below KitKat it queries
     * the URI directly; from KitKat on it takes the document id, keeps the part after ":" and
     * looks that id up in external audio media, so "audio:42" queries _ID 42. An exception falls
     * back to querying the URI directly, then to uri.getPath().
     */
    private String resolvePath(Uri uri, ContentResolver resolver) {
        String ringPath = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (uri == null) {
                    return null;
                }
                String[] projection = {MediaStore.Images.Media.DATA};
                // managedQuery hands the cursor to the activity to manage, and this branch does
                // not close it.
                Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
                if (cursor != null) {
                    int column_indx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    ringPath = cursor.getString(column_indx);
                    return ringPath;
                }
                return uri.getPath();
            } else {
                String id = DocumentsContract.getDocumentId(uri);
                // split(":")[1] throws for an id with no colon, and the catch below then tries the
                // direct query.
                id = id.split(":")[1];
                String[] column = {MediaStore.Audio.Media.DATA};
                String selection = MediaStore.Audio.Media._ID + "=?";
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, column, selection, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(column[0]);
                // An id with no matching audio row yields "", not null.
                if (cursor.moveToFirst()) {
                    ringPath = cursor.getString(columnIndex);
                } else {
                    ringPath = "";
                }
                cursor.close();
            }
            return ringPath;
        } catch (Exception e) {
            e.printStackTrace();
            if (uri == null) {
                return null;
            }
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_indx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String imgPath = cursor.getString(column_indx);
                return imgPath;
            }
            return uri.getPath();
        }
    }


}
