/*
 * Runnable that renders FavouriteActivity's native banner, but only when that ad exists, has
 * loaded and has not been invalidated.
 */
package com.prirerel.btsworldsarmy;

class FavouriteNativeAdTask implements Runnable {
    final FavouriteActivity favouriteActivity;

    FavouriteNativeAdTask(FavouriteActivity favouriteActivity) {
        this.favouriteActivity = favouriteActivity;
    }

    public void run() {
        if (favouriteActivity.nativeBannerAd != null && favouriteActivity.nativeBannerAd.isAdLoaded()) {
            // An invalidated ad is skipped even though it has loaded.
            if (favouriteActivity.nativeBannerAd.isAdInvalidated()) {
                return;
            }
            favouriteActivity.inflateNativeBanner(favouriteActivity.nativeBannerAd);
        }
    }
}
