/*
 * Click listener that opens DetailWallpaper's rating dialog through showRatingDialog.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class WallpaperRatingClickListener implements View.OnClickListener {
    final DetailWallpaper wallpaper;

    WallpaperRatingClickListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        wallpaper.showRatingDialog();
    }
}
