package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

class SearchVideoListener implements core.base.listeners.VideoLoadListener {
    final SearchVideoActivity activity;

    SearchVideoListener(SearchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String status, String result, String msg, ArrayList<core.base.items.VideoItem> videoItems) {
        if (status.equals("1")) {
            if (!result.equals("-1")) {
                activity.videoList.addAll(videoItems);
                activity.errorMessage = activity.getString(R.string.error_no_video_found);
                activity.showResults();
            } else {
                activity.errorMessage = msg;
                activity.appHelper
                        .showMessage(activity.getString(R.string.error_unauth_access), msg);
                activity.showError();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.showError();
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
