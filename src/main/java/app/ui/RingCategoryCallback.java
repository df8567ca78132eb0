/*
 * Fills UploadRingFragment's category spinner from a category request. onStart shows the loading
 * dialog; on result "1" with any status but "-1", onResponse appends each category's name and id
 * to two parallel lists, so a spinner position maps to the id at the same index, then binds the
 * names to the spinner. Status "-1" raises an unauthorized-access alert and other results a
 * server-error toast.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.prirerel.btsworldsarmy.R;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

import java.util.ArrayList;

class RingCategoryCallback implements CategoryCallback {
    final UploadRingFragment fragment;

    RingCategoryCallback(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result, String status, String msg, ArrayList<CategoryItem> categories) {
        if (fragment.getActivity() != null) {
            if (result.equals("1")) {
                if (!status.equals("-1")) {
                    for (int i = 0; i < categories.size(); i++) {
                        fragment.categoryNames.add(categories.get(i).getName());
                        fragment.categoryIds.add(categories.get(i).getId());
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.layout_spinner, fragment.categoryNames);
                    fragment.categorySpinner.setAdapter(dataAdapter);

                    // Picks the first id up front so categoryId is set even before any selection
                    // event runs; an empty list leaves it null.
                    if (fragment.categoryIds.size() > 0) {
                        fragment.categoryId = fragment.categoryIds.get(0);
                    }
                } else {
                    fragment.api.showAlertDialog(fragment.getString(R.string.error_unauth_access), msg);
                }
            } else {
                fragment.api.showToast(fragment.getString(R.string.err_server));
            }
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
        fragment.progressDialog.show();
    }
}
