/*
 * Interstitial ad listener for AboutActivity. It shows the ad as soon as it finishes loading.
 * Display, dismissal, error, click and impression events are all ignored.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class AboutInterstitialAdListener implements InterstitialAdListener {
    final AboutActivity activity;
    AboutInterstitialAdListener(AboutActivity activity) {
        this.activity = activity;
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
        // Shows the activity's interstitialAd field rather than the ad argument, so that field
        // must already hold the ad being loaded.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
