/*
 * Forwards the action string of each ad callback click to DetailVideos.handleAction; the integer
 * code is not used.
 */
package com.prirerel.btsworldsarmy;

import app.callback.AdCallback;

class DetailVideosActionCallback implements AdCallback {
    DetailVideosActionCallback(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onItemClick(int code, String action) {
        videos.handleAction(action);
    }
    private final DetailVideos videos;
}
