/*
 * Shows ByCatWallActivity's interstitial when run, if it exists and has loaded.
 */
package com.prirerel.btsworldsarmy;

class ByCatWallInterstitialAdTask implements Runnable {
    final ByCatWallActivity activity;

    ByCatWallInterstitialAdTask(ByCatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd == null
                || !activity.interstitialAd.isAdLoaded()) {
            return;
        }
        // A loaded ad that has since been invalidated is skipped, not shown.
        if (activity.interstitialAd.isAdInvalidated()) {
            return;
        }
        activity.interstitialAd.show();
    }
}
