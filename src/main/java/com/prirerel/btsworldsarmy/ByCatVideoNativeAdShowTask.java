/*
 * Runnable that shows the activity's native banner only when the ad exists, has loaded and is not
 * invalidated; otherwise running it does nothing.
 */
package com.prirerel.btsworldsarmy;

class ByCatVideoNativeAdShowTask implements Runnable {
    ByCatVideoNativeAdShowTask(ByCatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bannerAd != null && activity.bannerAd.isAdLoaded()) {
            if (activity.bannerAd.isAdInvalidated()) {
                return;
            }
            activity.showNativeBanner(activity.bannerAd);
        }
    }

    final ByCatVideoActivity activity;
}
