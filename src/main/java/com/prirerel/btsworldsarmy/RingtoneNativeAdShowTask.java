/*
 * Runnable that renders the DetailRingtone banner through showNativeBanner, but only when the ad
 * exists, has loaded and is not invalidated.
 */
package com.prirerel.btsworldsarmy;

class RingtoneNativeAdShowTask implements Runnable {
    final DetailRingtone ringtone;

    RingtoneNativeAdShowTask(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        if (ringtone.bannerAd != null && ringtone.bannerAd.isAdLoaded()) {
            if (ringtone.bannerAd.isAdInvalidated()) {
                return;
            }
            ringtone.showNativeBanner(ringtone.bannerAd);
        }
    }
}
