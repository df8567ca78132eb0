/*
 * Handles the end of MainActivity's load request; nothing happens at start.
 */
package com.prirerel.btsworldsarmy;

import app.core.callback.StatusCallback;

class MainLoadCallback implements StatusCallback {
    final MainActivity activity;
    MainLoadCallback(MainActivity activity) {this.activity = activity;}

    @Override
    public void onStart() { }

    @Override
    public void onEnd(String status, String result, String message) {
        // Unlike the other load callbacks, result is tested first. Any result but "-1" requests a
        // consent update and saves settings only when status is "1". A result of "-1" shows the
        // unauthorized-access alert.
        if (!result.equals("-1")) {
            activity.consentManager.requestUpdate();
            if (status.equals("1")) {
                activity.dbHelper.saveSettings();
            }
        } else {
            activity.helper.showAlertDialog(activity.getString(R.string.error_unauth_access), message);
        }
    }
}
