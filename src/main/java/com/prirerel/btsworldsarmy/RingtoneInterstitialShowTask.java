/*
 * Runnable that shows the DetailRingtone interstitial only if it exists, has loaded and is not
 * invalidated; otherwise it does nothing.
 */
package com.prirerel.btsworldsarmy;

class RingtoneInterstitialShowTask implements Runnable {
    final DetailRingtone ringtone;

    RingtoneInterstitialShowTask(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        if (ringtone.interstitialAd != null && ringtone.interstitialAd.isAdLoaded()) {
            if (ringtone.interstitialAd.isAdInvalidated()) {
                return;
            }
            ringtone.interstitialAd.show();
        }
    }
}
