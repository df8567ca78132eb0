/*
 * Receives the result of a video search for SearchVideoActivity and drives its progress bar, empty
 * view and list. onStart hides the empty view and list while loading. onVideosLoaded then fills
 * the list or records an error message.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

class SearchVideoListener implements app.callback.VideoLoadCallback {
    final SearchVideoActivity activity;

    SearchVideoListener(SearchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onVideosLoaded(String status, String result, String msg, ArrayList<app.model.VideoItem> videoItems) {
        // status "1" means the request succeeded; result "-1" inside it marks a refused request
        // whose msg is shown to the user.
        if (status.equals("1")) {
            if (!result.equals("-1")) {
                // Appends to the activity's list, so any videos already there stay in front of the
                // new ones.
                activity.videos.addAll(videoItems);
                // Set even on success, before setupAdapter runs, so the message is ready if the
                // list stays empty.
                activity.errorMessage = activity.getString(R.string.error_no_video_found);
                activity.setupAdapter();
            } else {
                activity.errorMessage = msg;
                activity.activityHelper
                        .showAlertDialog(activity.getString(R.string.error_unauth_access), msg);
                activity.updateEmptyState();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        // Runs after every branch, so the spinner never stays up once a response arrives.
        activity.progressBar.setVisibility(View.GONE);
    }
}
