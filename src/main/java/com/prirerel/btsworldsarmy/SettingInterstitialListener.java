/*
 * Interstitial listener for SettingActivity that shows the ad as soon as it loads; errors,
 * display, dismissal, clicks and impressions are ignored, so a failed load shows nothing.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SettingInterstitialListener implements InterstitialAdListener {
    final SettingActivity settings;

    SettingInterstitialListener(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the activity's current interstitialAd field, not the ad passed in.
        settings.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
