package com.prirerel.btsworldsarmy;

class InterstitialShowRunnable implements Runnable {
    final ByCatWallActivity activity;

    InterstitialShowRunnable(ByCatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd == null
                || !activity.interstitialAd.isAdLoaded()) {
            return;
        }
        if (activity.interstitialAd.isAdInvalidated()) {
            return;
        }
        activity.interstitialAd.show();
    }
}
