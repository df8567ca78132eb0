/*
 * Runnable that shows the wallpaper screen's native banner ad only when it exists, has finished
 * loading and is not invalidated; otherwise running it does nothing.
 */
package com.prirerel.btsworldsarmy;

class DetailWallpaperNativeAdShowTask implements Runnable {
    DetailWallpaperNativeAdShowTask(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void run() {
        if (wallpaper.nativeBannerAd != null && wallpaper.nativeBannerAd.isAdLoaded()) {
            if (wallpaper.nativeBannerAd.isAdInvalidated()) {
                return;
            }
            wallpaper.showNativeBannerAd(wallpaper.nativeBannerAd);
        }
    }

    final DetailWallpaper wallpaper;
}
