/*
 * Native banner listener for SettingActivity: on load it hands the banner to inflateBannerAd, and
 * it ignores every other event, errors included.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class SettingNativeAdListener implements NativeAdListener {
    final SettingActivity settings;

    SettingNativeAdListener(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only inflate the banner this activity currently holds
        if (settings.nativeBannerAd == null || settings.nativeBannerAd != ad) {
            return;
        }
        // E.g. if the field already holds a newer ad, a load event from the older one is dropped
        // before this line.
        settings.inflateBannerAd(settings.nativeBannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
