/*
 * Shows the detail wallpaper screen's interstitial as soon as it finishes loading; every other ad
 * event is ignored.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class WallInterstitialListener implements InterstitialAdListener {
    final DetailWallpaper wallpaper;

    WallInterstitialListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Show is called on the screen's interstitialAd field, not on the ad argument passed in.
        this.wallpaper.interstitialAd.show();
    }

    @Override
    public void onInterstitialDisplayed(Ad placementId) {
    }

    @Override
    public void onInterstitialDismissed(Ad placementId) {
    }

    /**
     * A failed load leaves nothing shown, and no retry is made here.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
