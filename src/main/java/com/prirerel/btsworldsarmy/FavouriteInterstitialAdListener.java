/*
 * Shows the favourites screen's interstitial ad as soon as it finishes loading; every other ad
 * event, including a load error, has an empty handler, so a failed load shows nothing.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FavouriteInterstitialAdListener implements InterstitialAdListener{
    
    final FavouriteActivity favouriteActivity;

    FavouriteInterstitialAdListener(FavouriteActivity favouriteActivity) {

        this.favouriteActivity = favouriteActivity;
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
        // Shows whichever interstitial the activity holds at this moment, not the ad passed in.
        favouriteActivity.interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
