/*
 * Runnable that shows DetailVideos' interstitial only when it exists, has finished loading and has
 * not been invalidated; otherwise it returns.
 */
package com.prirerel.btsworldsarmy;

class DetailVideosInterstitialAdTask implements Runnable {
    final DetailVideos videos;
    DetailVideosInterstitialAdTask(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void run() {
        if (videos.interstitialAd == null || !videos.interstitialAd.isAdLoaded()) {
            return;
        }
        if (videos.interstitialAd.isAdInvalidated()) {
            return;
        }
        videos.interstitialAd.show();
    }
}
