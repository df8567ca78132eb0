/*
 * Click handler that calls SearchRingtoneActivity.loadRingtones each time the view it is attached
 * to is clicked.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class SearchRingtoneClickListener implements View.OnClickListener {
    SearchRingtoneClickListener(SearchRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadRingtones();
    }
    private final SearchRingtoneActivity activity;
}
