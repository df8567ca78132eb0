/*
 * Refresh listener for MainActivity that loads a banner into the activity's adContainer through
 * helper each time onRefresh fires.
 */
package com.prirerel.btsworldsarmy;

import core.base.listeners.RefreshCallback;

class MainRefreshCallback implements RefreshCallback {
    final MainActivity activity;
    MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Once refresh completes, the banner is shown.
        activity.helper.loadBanner(activity.adContainer);
    }
}
