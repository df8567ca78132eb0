/*
 * Applies the result of the category request to CategoryFragment. onStart hides everything behind
 * the progress bar, and onResponse picks one of three outcomes and then hides the bar again.
 */
package app.ui;

import android.view.View;

import com.prirerel.btsworldsarmy.R;

import java.util.ArrayList;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

class CategoryLoadCallback implements CategoryCallback {
    final CategoryFragment fragment;

    CategoryLoadCallback(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onStart() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.emptyLayout.setVisibility(View.GONE);
        this.fragment.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String response_code, String valid_code, String error_msg, ArrayList<CategoryItem> catList) {
        // Nothing runs when the fragment is detached, because getString would throw; the progress
        // bar is then left as it was.
        if (this.fragment.getActivity() != null) {
            // There are three outcomes. A response_code of "1" with any valid_code other than "-1"
            // loads the list, a valid_code of "-1" shows an unauthorised-access alert, and any
            // other response_code is a server error.
            if (response_code.equals("1")) {
                if (!valid_code.equals("-1")) {
                    this.fragment.items.addAll(catList);
                    // Set in case catList is empty, so that updateEmptyState inside bindAdapter
                    // explains that no categories were found.
                    this.fragment.emptyMessage = this.fragment.getString(R.string.error_no_cat_found);
                    this.fragment.bindAdapter();
                } else {
                    this.fragment.emptyMessage = error_msg;
                    this.fragment.netHelper.showAlertDialog(this.fragment.getString(R.string.error_unauth_access), error_msg);
                    this.fragment.updateEmptyState();
                }
            } else {
                this.fragment.emptyMessage = this.fragment.getString(R.string.err_server);
                this.fragment.updateEmptyState();
            }
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
