/*
 * Click handler that calls SearchVideoActivity.loadVideos each time the view it is attached to is
 * clicked.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class SearchVideoClickListener implements View.OnClickListener {
    SearchVideoClickListener(SearchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadVideos();
    }
    private final SearchVideoActivity activity;
}
