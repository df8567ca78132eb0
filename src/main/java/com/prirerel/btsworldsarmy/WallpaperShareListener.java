/*
 * Share click listener: with storage permission granted it asks the app helper to show an ad and
 * then run the share action; otherwise this listener does nothing further.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class WallpaperShareListener implements View.OnClickListener {
    final DetailWallpaper wallpaper;

    WallpaperShareListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        if (wallpaper.checkStoragePermission()) {
            wallpaper.appHelper.showAdThenCallback(0, "share");
        }
    }
}
