/*
 * Handles a ringtone search load for SearchRingtoneActivity. onStart shows the progress bar and
 * hides the list and the empty layout. A status of "1" with any code other than "-1" appends the
 * results and sets up the adapter. Code "-1" shows the server's message in an unauthorized access
 * dialog, and any other status sets a generic server error. Every path then hides the progress
 * bar.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

import app.common.interfaces.RingtoneLoadCallback;
import app.model.RingtoneItem;

class SearchRingtoneListCallback implements RingtoneLoadCallback {

    SearchRingtoneListCallback(SearchRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String status, String statusCode, String
            errorMsg, ArrayList<RingtoneItem> ringItems) {
        // Check if success or error
        if (status.equals("1")) {
            if (!statusCode.equals("-1")) {
                // Appends rather than replaces; SearchRingtoneQueryListener clears the list before
                // each new search, so results of different queries do not mix.
                activity.ringtones.addAll(ringItems);
                // Overwrites any earlier error text, even on success.
                activity.errorMessage = activity.getString(R.string.error_no_ring_found);
                activity.setupAdapter();
            } else {
                activity.errorMessage = errorMsg;
                activity.activityHelper.showAlertDialog(activity.getString(R.string.error_unauth_access),
                        errorMsg);
                activity.updateEmptyState();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        // Hide progress bar
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Show progress bar
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }
    private final SearchRingtoneActivity activity;
}
