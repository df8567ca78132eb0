/*
 * Tracks AboutActivity's load request. The progress bar is shown at start and hidden at the end,
 * and a successful result shows the local data and saves settings.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import app.core.callback.StatusCallback;

class AboutLoadCallback implements StatusCallback {
    final AboutActivity activity;
    AboutLoadCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String result, String message) {
        activity.progressBar.setVisibility(View.GONE);
        // A status other than "1" only hides the bar. With status "1", result "-1" shows an
        // unauthorized-access alert carrying the server's message.
        if (status.equals("1")) {
            if (!result.equals("-1")) {
                activity.showLocalData();
                activity.dbHelper.saveSettings();
            } else {
                activity.helper.showAlertDialog(activity.getString(R.string.error_unauth_access), message);
            }
        }
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

}
