/*
 * Handles the result of SplashActivity's data sync. On success, it marks the local data as synced,
 * then opens IntroActivity on the first run or the login screen on later runs. onStart does
 * nothing.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;

import app.common.interfaces.SplashCallback;

class SplashSyncCallback implements SplashCallback {
    final SplashActivity activity;

    SplashSyncCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }


    @Override
    public void onResult(String service, String code, String msg) {
        // Any code but "-1" calls markSynced; "-1" and a service other than "1" show dialogs whose
        // Try again reruns the sync.
        if (service.equals("1")) {
            if (!code.equals("-1")) {
                activity.dbHelper.markSynced();

                // The first-run flag is cleared before IntroActivity starts, so the intro appears
                // only while the stored flag is still set.
                if (activity.prefs.isFirstRun()) {
                    activity.prefs.setFirstRun(false);
                    Intent help = new Intent(activity, IntroActivity.class);
                    activity.startActivity(help);
                    activity.finish();

                } else {
                    activity.openLogin();
                }
            }else {
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access),msg);
            }
        } else {
            activity.showErrorDialog(activity.getString(R.string.server_error),activity.getString(R.string.err_server));
        }

    }

    @Override
    public void onStart() {

    }


}
