/*
 * Native ad listener for VideosActivity that shows the banner when it loads; every other callback
 * does nothing.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class VideosNativeAdListener implements NativeAdListener {
    final VideosActivity activity;
    VideosNativeAdListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the object currently held in nativeBannerAd is shown, so load events from other
        // ads, or with a null field, are dropped.
        if (activity.nativeBannerAd != null && (activity.nativeBannerAd == ad)) {
            activity.showNativeAd(activity.nativeBannerAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
