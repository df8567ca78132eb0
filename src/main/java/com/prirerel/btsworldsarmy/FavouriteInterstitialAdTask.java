/*
 * Shows FavouriteActivity's interstitial when run, provided the ad exists and has loaded.
 */
package com.prirerel.btsworldsarmy;

class FavouriteInterstitialAdTask implements Runnable {
    
    final FavouriteActivity favouriteActivity;

    FavouriteInterstitialAdTask(FavouriteActivity favouriteActivity) {

        this.favouriteActivity = favouriteActivity;
    }

    @Override
    public void run() {
        // Show the ad if it's ready.
        if (favouriteActivity.interstitialAd == null || !favouriteActivity.interstitialAd.isAdLoaded()) {

            return;
        }
        // An ad can be loaded yet invalidated later, so this second check still skips it.
        if (favouriteActivity.interstitialAd.isAdInvalidated()) {

            return;
        }
        favouriteActivity.interstitialAd.show();
    }
}
