/*
 * Click listener that submits the rating currently shown on a RatingBar for the wallpaper that
 * DetailWallpaper is showing.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.RatingBar;

class RatingBarClickListener implements View.OnClickListener {
    final DetailWallpaper wallpaper;
    final RatingBar ratingBar;

    RatingBarClickListener(DetailWallpaper wallpaper, RatingBar bar) {
        this.wallpaper = wallpaper;
        this.ratingBar = bar;
    }

    @Override
    public void onClick(View v) {
        // The position and the star value are both read at click time, so they reflect the page
        // and stars at that moment.
        wallpaper.submitRating(wallpaper.currentPosition, ratingBar.getRating());
    }
}
