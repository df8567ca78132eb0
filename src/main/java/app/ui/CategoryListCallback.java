/*
 * Handles the category request for RingtoneCatFragment: onStart shows the progress bar and hides
 * the empty view and the list, and onResponse fills the list or explains why it is empty, then
 * hides the progress bar.
 */
package app.ui;

import android.view.View;

import com.prirerel.btsworldsarmy.R;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

import java.util.ArrayList;

class CategoryListCallback implements CategoryCallback {
    final RingtoneCatFragment fragment;

    CategoryListCallback(RingtoneCatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String success, String status, String msg, ArrayList<CategoryItem> categories) {
        // With no activity the reply is dropped, since getString needs the fragment attached.
        if (fragment.getActivity() != null) {
            if (success.equals("1")) {
                if (!status.equals("-1")) {
                    fragment.categories.addAll(categories);
                    // emptyMessage is set on every branch; here it covers a successful reply that
                    // holds no categories.
                    fragment.emptyMessage = fragment.getString(R.string.error_no_cat_found);
                    fragment.setupAdapter();
                } else {
                    fragment.emptyMessage = msg;
                    fragment.apiClient.showAlertDialog(fragment.getString(R.string.error_unauth_access), msg);
                    fragment.updateEmptyState();
                }
            } else {
                // Any success value other than "1" counts as a server error.
                fragment.emptyMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.GONE);
    }
}
