/*
 * Download button handler. Only when the storage permission check passes does it ask the helper to
 * show an ad and then call back with the "download" action.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailVideosDownloadClickListener implements View.OnClickListener {
    DetailVideosDownloadClickListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {
        if (videos.checkStoragePermission()) {
            videos.apiHelper.showAdThenCallback(0, "download");
        }
    }
    private final DetailVideos videos;
}
