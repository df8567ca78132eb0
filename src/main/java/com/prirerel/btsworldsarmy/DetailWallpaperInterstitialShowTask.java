/*
 * Runnable that shows the wallpaper screen's interstitial ad only when it is present, loaded and
 * not invalidated, so running it at any other time does nothing.
 */
package com.prirerel.btsworldsarmy;

class DetailWallpaperInterstitialShowTask implements Runnable {
    DetailWallpaperInterstitialShowTask(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void run() {
        if (wallpaper.interstitialAd != null && wallpaper.interstitialAd.isAdLoaded()) {
            if (wallpaper.interstitialAd.isAdInvalidated()) {
                return;
            }
            wallpaper.interstitialAd.show();
        }
    }

    final DetailWallpaper wallpaper;
}
