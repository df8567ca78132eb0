package com.prirerel.btsworldsarmy;

class RingtoneAdShowTask implements Runnable {
    final DetailRingtone ringtone;

    RingtoneAdShowTask(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        // Shows the interstitial only if it exists, has loaded, and has not been invalidated since
        // loading.
        if (ringtone.interstitialAd != null && ringtone.interstitialAd.isAdLoaded()) {
            if (ringtone.interstitialAd.isAdInvalidated()) {
                return;
            }
            ringtone.interstitialAd.show();
        }
    }
}
