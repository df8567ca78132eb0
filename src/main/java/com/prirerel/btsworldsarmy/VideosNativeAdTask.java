/*
 * Runnable that shows VideosActivity's native banner only if the ad exists, has finished loading
 * and has not been invalidated.
 */
package com.prirerel.btsworldsarmy;

class VideosNativeAdTask implements Runnable {
    final VideosActivity activity;
    VideosNativeAdTask(VideosActivity activity) {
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
        activity.showNativeAd(activity.nativeBannerAd);
    }
}
