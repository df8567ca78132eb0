/*
 * Fills UploadFragment's category spinner from the category request, showing the fragment's
 * loading dialog while the request runs.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.prirerel.btsworldsarmy.R;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

import java.util.ArrayList;

class WallUploadCategoryCallback implements CategoryCallback {
    final UploadFragment fragment;

    WallUploadCategoryCallback(UploadFragment uploadFragment) {
        this.fragment = uploadFragment;
    }

    @Override
    public void onStart() {
        this.fragment.progressDialog.show();
    }

    @Override
    public void onResponse(String response_code, String valid_code, String error_msg, ArrayList<CategoryItem> catList) {
        if (this.fragment.getActivity() != null) {
            if (response_code.equals("1")) {
                if (!valid_code.equals("-1")) {
                    // Adds each name and id at the same index, keeping the two lists parallel; for
                    // categories A with id 5 and B with id 9, the names become [A, B] and the ids
                    // [5, 9].
                    for (int i = 0; i < catList.size(); i++) {
                        this.fragment.categoryNames.add(catList.get(i).getName());
                        this.fragment.categoryIds.add(catList.get(i).getId());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this.fragment.getActivity(), R.layout.layout_spinner, this.fragment.categoryNames);
                    this.fragment.categorySpinner.setAdapter(adapter);
                    // The spinner starts at position 0, so the first id is preselected; in the
                    // example above selectedCategory becomes 5. An empty list leaves it unset.
                    if (this.fragment.categoryIds.size() > 0) {
                        this.fragment.selectedCategory = this.fragment.categoryIds.get(0);
                    }
                } else {
                    this.fragment.netHelper.showAlertDialog(this.fragment.getString(R.string.error_unauth_access), error_msg);
                }
            } else {
                this.fragment.netHelper.showToast(this.fragment.getString(R.string.err_server));
            }
            // Dismissed in every outcome while the fragment is attached, including the error
            // outcomes.
            this.fragment.progressDialog.dismiss();
        }
    }
}
