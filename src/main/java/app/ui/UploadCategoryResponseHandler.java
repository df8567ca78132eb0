/*
 * Fills the upload form's category spinner from the result of a category list request, showing the
 * fragment's progress dialog while the request is in flight.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.prirerel.btsworldsarmy.R;

import java.util.ArrayList;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

/**
 * Writes straight into the fields of UploadVideoFragment: categoryNames, categoryIds,
 * categorySpinner, categoryId and progressDialog.
 */
class UploadCategoryResponseHandler implements CategoryCallback {
    final UploadVideoFragment uploadFragment;

    UploadCategoryResponseHandler(UploadVideoFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public void onStart() {
        uploadFragment.progressDialog.setMessage(uploadFragment.getString(R.string.loading));
        uploadFragment.progressDialog.show();
    }

    @Override
    public void onResponse(String success, String authentication, String message, ArrayList<CategoryItem> arrayList) {
        // If the fragment has no activity when the response arrives, nothing runs, not even the
        // dialog dismissal.
        if (uploadFragment.getActivity() != null) {
            if (success.equals("1")) {
                // An authentication value of "-1" means the request was refused; the server
                // message is shown in an alert and the spinner is left as it was.
                if (!authentication.equals("-1")) {
                    // Names and ids are appended in the same order, so spinner position i maps to
                    // categoryIds.get(i). A second response appends again instead of replacing.
                    for (int i = 0; i < arrayList.size(); i++) {
                        uploadFragment.categoryNames.add(arrayList.get(i).getName());
                        uploadFragment.categoryIds.add(arrayList.get(i).getId());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            uploadFragment.getActivity(), R.layout.layout_spinner, uploadFragment.categoryNames);

                    uploadFragment.categorySpinner.setAdapter(adapter);
                    // Preselects the first id to match the item the spinner shows first. On an
                    // empty list, categoryId keeps its previous value, which starts as null.
                    if (uploadFragment.categoryIds.size() > 0) {
                        uploadFragment.categoryId = uploadFragment.categoryIds.get(0);
                    }

                } else {
                    uploadFragment.apiClient.showAlertDialog(uploadFragment.getString(R.string.error_unauth_access), message);
                }
            } else {
                uploadFragment.apiClient.showToast(uploadFragment.getString(R.string.err_server));
            }
            // Runs for every outcome once the fragment is attached.
            uploadFragment.progressDialog.dismiss();
        }
    }
}
