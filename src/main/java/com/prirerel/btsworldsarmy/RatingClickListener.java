/*
 * Submits the rating bar's current value for the video at the position DetailVideos holds. Both
 * values are read at click time, not when the listener is built.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.RatingBar;

class RatingClickListener implements View.OnClickListener {
    RatingClickListener(DetailVideos videos, RatingBar bar) {
        this.videos = videos;
        this.ratingBar = bar;
    }

    @Override
    public void onClick(View v) {
        videos.rateVideo(videos.position, ratingBar.getRating());
    }
    private final DetailVideos videos;
    private final RatingBar ratingBar;
}
