/*
 * Closes SplashActivity by calling finish when the dialog button it is attached to is pressed; the
 * dialog and button index are ignored.
 */
package com.prirerel.btsworldsarmy;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
