/*
 * Runnable that shows MainActivity's interstitial only when it exists, has finished loading and
 * has not been invalidated; otherwise it does nothing.
 */
package com.prirerel.btsworldsarmy;

class MainInterstitialAdTask implements Runnable {
    final MainActivity activity;
    MainInterstitialAdTask(MainActivity activity) {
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
