package com.prirerel.btsworldsarmy;

/**
 * Runs once after the delay and redraws the existing banner. It does not load a new ad.
 */
class UploadNativeAdTask implements Runnable {
    final UploadActivity activity;

    UploadNativeAdTask(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Show the ad only when it is loaded and still valid
        if (activity.nativeBannerAd == null || !activity.nativeBannerAd.isAdLoaded() || activity.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        activity.showNativeAd(activity.nativeBannerAd);
    }
}
