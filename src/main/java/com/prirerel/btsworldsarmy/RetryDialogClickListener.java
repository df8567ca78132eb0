/*
 * Dialog button handler that reruns SplashActivity.syncData. SplashActivity attaches it as the Try
 * again button of its error dialog.
 */
package com.prirerel.btsworldsarmy;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    RetryDialogClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.syncData();
    }
}
