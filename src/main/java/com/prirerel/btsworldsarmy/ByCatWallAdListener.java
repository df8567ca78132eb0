/*
 * Relays Facebook Audience Network native-ad events to ByCatWallActivity. Of the five callbacks,
 * only onAdLoaded acts: it hands the loaded ad to the activity's showNativeBannerAd when that ad
 * is still the one the activity holds. Errors, clicks, media downloads and impressions are
 * ignored.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class ByCatWallAdListener implements NativeAdListener {
    final ByCatWallActivity activity;

    ByCatWallAdListener(ByCatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * A load failure is dropped here, so no banner appears and nothing retries from this listener.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only show the ad this activity is currently holding
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // The check above proved the field is the same object as ad, so either could be passed.
        activity.showNativeBannerAd(activity.nativeBannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
