package com.prirerel.btsworldsarmy;

import com.squareup.picasso.Callback;

/**
 * Picasso callback in which both load success and failure are ignored.
 */
class WallpaperImageCallback implements Callback {
    final DetailWallpaper.WallpaperPagerAdapter holder;

    WallpaperImageCallback(DetailWallpaper.WallpaperPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
