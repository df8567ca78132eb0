/*
 * Listener for an Audience Network interstitial owned by a DetailRingtone that shows the ad as
 * soon as it loads. It ignores display, dismissal, error, click and impression events.
 */
package com.prirerel.btsworldsarmy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class DetailRingtoneInterstitialListener implements InterstitialAdListener {
    final DetailRingtone detailRingtone;

    DetailRingtoneInterstitialListener(DetailRingtone detailRingtone) {
        this.detailRingtone = detailRingtone;
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
        // Shows the ad through the owner's interstitialAd field, not the Ad passed in.
        detailRingtone.interstitialAd.show();
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
