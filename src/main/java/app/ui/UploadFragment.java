/*
 * Lets the user pick an image, choose a category and enter a description, then sends them to the
 * server. onCreateView wires the views and starts a category request; its
 * WallUploadCategoryCallback fills the parallel categoryNames and categoryIds lists and the
 * spinner. onActivityResult stores the picked image's file path and preview. upload then sends
 * selectedCategory, the description, the current user and the image file, and reports through
 * UploadCallback. The fields are package-visible because these callbacks and listeners read and
 * write them.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import app.task.CategoryListTask;
import app.task.UploadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UploadFragment extends Fragment {
    /**
     * Parallel to categoryNames: the id at index i belongs to the name at index i.
     */
    ArrayList<String> categoryIds;
    ArrayList<String> categoryNames;
    Spinner categorySpinner;
    EditText descriptionField;
    String imagePath = "";
    AppHelper netHelper;
    ImageView previewImage;
    /**
     * A non-cancelable dialog that WallUploadCategoryCallback shows while the categories load.
     */
    ProgressDialog progressDialog;
    /**
     * The request code that onActivityResult matches against the image-pick result.
     */
    int pickImageRequest = 1;
    /**
     * Set to the first category id by WallUploadCategoryCallback; it stays null until the
     * categories load.
     */
    String selectedCategory;
    private AppCompatButton browseButton;
    private AppCompatButton submitButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI leave the previous selection.
        if (requestCode == pickImageRequest && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            // The path is stored before the preview is decoded, so a failed decode still leaves
            // this image selected for upload.
            imagePath = netHelper.getRealPathFromUri(selectedImageUri);
            try {
                previewImage.setImageBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upload_wall, container, false);
        netHelper = new AppHelper(getActivity());
        // A single instance that the category callback shows and dismisses.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        browseButton = rootView.findViewById(R.id.button_upload_wall_browse);
        submitButton = rootView.findViewById(R.id.button_upload_wall_submit);
        previewImage = rootView.findViewById(R.id.iv_upload_wall_submit);
        categoryNames = new ArrayList<>();
        categoryIds = new ArrayList<>();
        descriptionField = rootView.findViewById(R.id.et_upload_wall);
        categorySpinner = rootView.findViewById(R.id.spinner_upload_wallcat);
        loadCategories();
        browseButton.setOnClickListener(new BrowseImageClickListener(this));
        submitButton.setOnClickListener(new WallUploadSubmitListener(this));
        categorySpinner.setOnItemSelectedListener(new WallUploadCategoryListener(this));
        return rootView;
    }

    final void upload() {
        if (netHelper.isNetworkAvailable()) {
            // Requires AppState.currentUser to be set, because its name and id are read here. The
            // category and image file come from selectedCategory and the last successful pick.
            new UploadTask(new UploadCallback(this), netHelper.buildApiRequest("upload_wallpaper", 0, "", "", selectedCategory, "", descriptionField.getText().toString(), "", "", "", AppState.currentUser.getName(), "", "", "", AppState.currentUser.getId(), "", "", "", "", null, new File(imagePath))).execute(new String[0]);
            return;
        }
        netHelper.showToast(getString(R.string.error_net_not_conn));
    }

    /**
     * When offline, only a toast is shown and the spinner stays empty.
     */
    private void loadCategories() {
        if (netHelper.isNetworkAvailable()) {
            new CategoryListTask(new WallUploadCategoryCallback(this), netHelper.buildApiRequest("wall_cat_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute(new String[0]);
            return;
        }
        netHelper.showToast(getString(R.string.error_net_not_conn));
    }
}
