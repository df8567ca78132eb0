/*
 * Click listener that asks ByCatWallActivity to run loadWallpapers again, such as from a retry
 * button.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class ByCatWallClickListener implements View.OnClickListener {
    final ByCatWallActivity activity;

    ByCatWallClickListener(ByCatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls the same loader each time and keeps no state, so repeated taps start repeated
        // loads.
        activity.loadWallpapers();
    }
}
