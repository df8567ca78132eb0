/*
 * Turns the video category list response into screen state for VideoCatFragment. It shows the
 * progress bar while loading and then the grid, or the empty panel with a message that fits the
 * outcome.
 */
package app.ui;

import android.view.View;

import com.prirerel.btsworldsarmy.R;

import java.util.ArrayList;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

class VideoCatResponseHandler implements CategoryCallback {
    final VideoCatFragment videoFragment;

    VideoCatResponseHandler(VideoCatFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onStart() {
        // While loading, both the grid and the empty panel are hidden, so only the progress bar is
        // visible.
        videoFragment.progressBar.setVisibility(View.VISIBLE);
        videoFragment.emptyLayout.setVisibility(View.GONE);
        videoFragment.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String success, String authentication, String message, ArrayList<CategoryItem> arrayList) {
        // A detached fragment is skipped, which also leaves the progress bar as it is.
        if (videoFragment.getActivity() != null) {
            if (success.equals("1")) {
                if (!authentication.equals("-1")) {
                    // Items are appended to what the list already holds. The no-categories message
                    // is set first, so an empty result shows that text in the panel.
                    videoFragment.categories.addAll(arrayList);
                    videoFragment.emptyMessage = videoFragment.getString(R.string.error_no_cat_found);
                    videoFragment.setupAdapter();
                } else {
                    // A refused request shows the server message both in the panel and in an
                    // alert.
                    videoFragment.emptyMessage = message;
                    videoFragment.apiClient.showAlertDialog(videoFragment.getString(R.string.error_unauth_access), message);
                    videoFragment.updateEmptyState();
                }
            } else {
                videoFragment.emptyMessage = videoFragment.getString(R.string.err_server);
                videoFragment.updateEmptyState();
            }
            // Hidden for every outcome while attached.
            videoFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
