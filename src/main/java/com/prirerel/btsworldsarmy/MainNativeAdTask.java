/*
 * Runnable that inflates MainActivity's native banner only if the ad exists, has loaded and has
 * not been invalidated; otherwise it returns.
 */
package com.prirerel.btsworldsarmy;

class MainNativeAdTask implements Runnable {
    final MainActivity activity;
    MainNativeAdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.nativeBannerAd == null || !activity.nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (activity.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        activity.inflateNativeBanner(activity.nativeBannerAd);
    }
}
