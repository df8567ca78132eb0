package com.prirerel.btsworldsarmy;

class SettingBannerRunnable implements Runnable {
    final SettingActivity activity;

    SettingBannerRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        // Does nothing unless the banner exists, has loaded and has not been invalidated.
        if (activity.nativeBannerAd == null || !activity.nativeBannerAd.isAdLoaded()) {
            return;
        }
        // Do not show the ad if it has expired or been invalidated
        if (activity.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        activity.inflateBannerAd(activity.nativeBannerAd);
    }
}
