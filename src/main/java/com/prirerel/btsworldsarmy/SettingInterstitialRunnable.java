/*
 * Shows SettingActivity's interstitial only if it exists, has loaded and is not invalidated;
 * otherwise the run does nothing and nothing is rescheduled.
 */
package com.prirerel.btsworldsarmy;

class SettingInterstitialRunnable implements Runnable {
    final SettingActivity activity;

    SettingInterstitialRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded()) {
            if (this.activity.interstitialAd.isAdInvalidated()) {
                return;
            }
            this.activity.interstitialAd.show();
        }
    }
}
