/*
 * Click listener that makes SearchWallActivity call loadResults again for the current query.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class SearchWallClickListener implements View.OnClickListener {
    final SearchWallActivity activity;

    SearchWallClickListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike a new query submission, this does not clear the items already loaded.
        activity.loadResults();
    }
}
