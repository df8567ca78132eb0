/*
 * Click handler that calls setAsWallpaper only once the activity's imageLoaded flag is true, so
 * earlier taps do nothing.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    final SetAsWallpaperActivity activity;

    WallpaperClickListener(SetAsWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.imageLoaded) {
            this.activity.setAsWallpaper(view);
        }
    }
}
