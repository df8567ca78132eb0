/*
 * Runnable that passes AboutActivity's banner to showNativeBanner, but only if the ad exists, has
 * loaded and has not been invalidated.
 */
package com.prirerel.btsworldsarmy;

class AboutNativeAdTask implements Runnable {
    final AboutActivity activity;
    AboutNativeAdTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bannerAd == null || !activity.bannerAd.isAdLoaded()) {
            return;
        }
        if (activity.bannerAd.isAdInvalidated()) {
            return;
        }
        activity.showNativeBanner(activity.bannerAd);
    }
}
