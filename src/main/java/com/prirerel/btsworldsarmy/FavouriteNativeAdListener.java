/*
 * Puts a loaded native banner ad into the favourites screen by calling the activity's inflate
 * method; errors, clicks, media downloads and impressions all have empty handlers.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class FavouriteNativeAdListener implements NativeAdListener {
    
    final FavouriteActivity favouriteActivity;

    FavouriteNativeAdListener(FavouriteActivity favouriteActivity) {

        this.favouriteActivity = favouriteActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only handle the ad that is currently held by the activity
        if (favouriteActivity.nativeBannerAd == null || favouriteActivity.nativeBannerAd != ad) {
            // A result for an ad that is no longer the activity's current one is dropped, so an
            // older request cannot overwrite the banner.
            return;
        }
        // Inflate Native Ad into Container
        favouriteActivity.inflateNativeBanner(favouriteActivity.nativeBannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
