/*
 * Runnable that shows ByCatRingActivity's interstitial only when the ad exists, has finished
 * loading and has not been invalidated; otherwise it just returns.
 */
package com.prirerel.btsworldsarmy;

class ByCatRingInterstitialAdTask implements Runnable {
    final ByCatRingActivity activity;
    ByCatRingInterstitialAdTask(ByCatRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd == null || !activity.interstitialAd.isAdLoaded()) {
            return;
        }
        if (activity.interstitialAd.isAdInvalidated()) {
            return;
        }
        activity.interstitialAd.show();
    }
}
