/*
 * Listens to a native ad and, once it loads, hands DetailRingtone's bannerAd to showNativeBanner;
 * errors, clicks, media downloads and impressions are ignored.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class DetailRingtoneNativeAdListener implements NativeAdListener {
    final DetailRingtone ringtone;

    DetailRingtoneNativeAdListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check drops loads from any ad other than the one bannerAd currently holds,
        // including after bannerAd has been set to null.
        if (ringtone.bannerAd == null || ringtone.bannerAd != ad) {
            return;
        }
        ringtone.showNativeBanner(ringtone.bannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
