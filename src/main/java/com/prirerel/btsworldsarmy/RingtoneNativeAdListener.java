package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Binds the native banner once the current ad loads; errors and other events leave the container
 * untouched.
 */
class RingtoneNativeAdListener implements NativeAdListener {
    RingtoneNativeAdListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops a load that arrives while no banner is held. The comparison is by reference, not
        // equality.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            // Ignore ads other than the current one
            return;
        }
        // Inflate Native Banner Ad into Container
        activity.showNativeBannerAd(activity.nativeBannerAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }

    private final RingtoneActivity activity;
}
