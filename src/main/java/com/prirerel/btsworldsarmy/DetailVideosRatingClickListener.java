/*
 * Forwards each click on its view to showRatingDialog of the DetailVideos instance given at
 * construction.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailVideosRatingClickListener implements View.OnClickListener {
    DetailVideosRatingClickListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {
        // A click only opens the rating dialog.
        videos.showRatingDialog();
    }
    private final DetailVideos videos;
}
