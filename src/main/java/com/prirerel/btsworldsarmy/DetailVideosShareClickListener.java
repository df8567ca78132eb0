/*
 * Share button handler. Only after the storage permission check passes does it ask the helper to
 * show an ad and then call back with "share".
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailVideosShareClickListener implements View.OnClickListener {
    DetailVideosShareClickListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {
        if (videos.checkStoragePermission()) {
            videos.apiHelper.showAdThenCallback(0, "share");
        }
    }
    private final DetailVideos videos;
}
