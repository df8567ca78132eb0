/*
 * Receives the result of a ringtone list load for ByCatRingActivity and updates that activity's
 * list, error text and views. onStart hides the list and the empty layout and shows the progress
 * bar. onLoaded then either appends items and refreshes the adapter, or records an error and shows
 * the empty state, and it hides the progress bar on every path.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

import app.common.interfaces.RingtoneLoadCallback;
import app.model.RingtoneItem;

class ByCatRingListCallback implements RingtoneLoadCallback {
    ByCatRingListCallback(ByCatRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String status, String statusCode, String errorMsg, ArrayList<RingtoneItem> ringItems) {
        if (status.equals("1")) {
            // A status of "1" with code "-1" is treated as unauthorized access: the server's
            // message goes to a dialog and no items are added.
            if (!statusCode.equals("-1")) {
                activity.items.addAll(ringItems);
                // Set even on success, replacing any earlier error text the activity held.
                activity.errorMessage = activity.getString(R.string.error_no_ring_found);
                activity.refreshAdapter();
            } else {
                activity.errorMessage = errorMsg;
                activity.helper.showAlertDialog(activity.getString(R.string.error_unauth_access),
                        errorMsg);
                activity.updateEmptyState();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }
    private final ByCatRingActivity activity;
}
