package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Draws UploadActivity's native banner once it loads. Failures and other events are ignored.
 */
class UploadAdListener implements NativeAdListener {
    final UploadActivity activity;

    UploadAdListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
        // Native ad finished downloading all assets
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError error) {
        // Native ad failed to load
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Native ad is loaded and ready to be displayed
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // Inflate Native Banner Ad into Container
        activity.showNativeAd(activity.nativeBannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
