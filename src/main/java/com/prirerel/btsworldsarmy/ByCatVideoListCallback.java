/*
 * Handles a video list load for ByCatVideoActivity. onStart shows the progress bar and hides both
 * the list and the empty layout. A status of "1" with any code other than "-1" appends the videos
 * and refreshes the adapter. Code "-1" shows the server's message in an unauthorized access
 * dialog, and any other status sets a generic server error. Each path ends by hiding the progress
 * bar.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

import app.callback.VideoLoadCallback;
import app.model.VideoItem;

class ByCatVideoListCallback implements VideoLoadCallback {
    ByCatVideoListCallback(ByCatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideosLoaded(String status, String statusCode, String errorMsg, ArrayList<VideoItem> videoItems) {
        if (status.equals("1")) {
            if (!statusCode.equals("-1")) {
                // add video to the list
                activity.items.addAll(videoItems);
                // Overwrites any earlier error text, even on success.
                activity.errorMessage = activity.getString(R.string.error_no_video_found);
                // Update the adapter
                activity.refreshAdapter();
            } else {
                // Display error
                activity.errorMessage = errorMsg;
                activity.helper.showAlertDialog(activity.getString(R.string.error_unauth_access), errorMsg);
                activity.updateEmptyState();
            }
        } else {
            // Show error
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        // Hide progressbar
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Show progressbar
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }
    final ByCatVideoActivity activity;
}
