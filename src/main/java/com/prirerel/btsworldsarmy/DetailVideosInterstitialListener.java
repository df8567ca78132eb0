package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial events for the video detail screen; only a successful load has any effect.
 */
class DetailVideosInterstitialListener implements InterstitialAdListener {
    DetailVideosInterstitialListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(final Ad ad) {
        // Interstitial dismissed callback
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Ad error callback
    }

    /**
     * Shows the ad held in the field, not the one passed in. Errors are ignored, so a failed load
     * shows nothing and nothing retries.
     */
    @Override
    public void onAdLoaded(final Ad ad) {
        // Show the ad when it's done loading.
        videos.interstitialAd.show();
    }

    @Override
    public void onAdClicked(final Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        // Ad impression logged callback
    }

    private final DetailVideos videos;
}
