/*
 * Passes a loaded native banner ad to DetailWallpaper.showNativeBannerAd; clicks, impressions,
 * errors and media events are ignored.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class DetailWallpaperNativeAdListener implements NativeAdListener {
    final DetailWallpaper wallpaper;

    DetailWallpaperNativeAdListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check displays only the ad the screen currently holds, not a different Ad
        // instance.
        if (this.wallpaper.nativeBannerAd != null && this.wallpaper.nativeBannerAd == ad) {
            this.wallpaper.showNativeBannerAd(this.wallpaper.nativeBannerAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
