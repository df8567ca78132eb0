/*
 * Runnable that shows the wall activity's native banner ad only when that ad exists, has finished
 * loading and has not been invalidated; otherwise it does nothing.
 */
package com.prirerel.btsworldsarmy;

class ByCatWallNativeAdTask implements Runnable {
    final ByCatWallActivity wallActivity;

    ByCatWallNativeAdTask(ByCatWallActivity wallActivity) {
        this.wallActivity = wallActivity;
    }

    @Override
    public void run() {
        if (this.wallActivity.nativeBannerAd == null || !this.wallActivity.nativeBannerAd.isAdLoaded()) {
            return;
        }
        // An invalidated ad is skipped rather than reloaded here.
        if (this.wallActivity.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        this.wallActivity.showNativeBannerAd(this.wallActivity.nativeBannerAd);
    }
}
