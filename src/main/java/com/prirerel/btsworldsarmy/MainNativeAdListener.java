/*
 * Native ad listener for MainActivity that inflates the banner once it loads; error, click,
 * impression and media callbacks are empty.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class MainNativeAdListener implements NativeAdListener {
    final MainActivity activity;
    MainNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores load events for any ad other than the one now in
        // nativeBannerAd, and for a null field.
        if (activity.nativeBannerAd != null && (activity.nativeBannerAd == ad)) {
            activity.inflateNativeBanner(activity.nativeBannerAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
