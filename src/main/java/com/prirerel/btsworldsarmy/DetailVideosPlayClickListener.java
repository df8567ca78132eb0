/*
 * Play button handler that asks the helper to show an ad and then call back with the "play"
 * action, with no permission check.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailVideosPlayClickListener implements View.OnClickListener {
    DetailVideosPlayClickListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {
        videos.apiHelper.showAdThenCallback(0, "play");
    }
    private final DetailVideos videos;
}
