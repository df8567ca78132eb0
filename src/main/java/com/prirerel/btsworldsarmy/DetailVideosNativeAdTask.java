/*
 * Runnable that binds DetailVideos' native banner through bindNativeBannerAd, but only if the ad
 * exists, has loaded and is not invalidated.
 */
package com.prirerel.btsworldsarmy;

class DetailVideosNativeAdTask implements Runnable {
    final DetailVideos videos;
    DetailVideosNativeAdTask(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void run() {
        if (videos.nativeBannerAd == null || !videos.nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (videos.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        videos.bindNativeBannerAd(videos.nativeBannerAd);
    }
}
