/*
 * Runnable that shows the activity's native banner ad only when it exists, has loaded and is not
 * invalidated; otherwise running it does nothing.
 */
package com.prirerel.btsworldsarmy;

class ByCatRingNativeAdTask implements Runnable {
    ByCatRingNativeAdTask(ByCatRingActivity activity) {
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

    final ByCatRingActivity activity;
}
