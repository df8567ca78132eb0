/*
 * Runnable that shows the activity's interstitial ad only when it is present, loaded and not
 * invalidated, so running it at any other time does nothing.
 */
package com.prirerel.btsworldsarmy;

class ByCatVideoInterstitialShowTask implements Runnable {
    ByCatVideoInterstitialShowTask(ByCatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            if (activity.interstitialAd.isAdInvalidated()) {
                return;
            }
            activity.interstitialAd.show();
        }
    }

    final ByCatVideoActivity activity;
}
