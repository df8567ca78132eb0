/*
 * Picasso load callback holding the wallpaper pager adapter; both its success and error handlers
 * do nothing.
 */
package com.prirerel.btsworldsarmy;

import com.squareup.picasso.Callback;

class WallpaperImageCallback implements Callback {
    final DetailWallpaper.WallpaperPagerAdapter adapter;

    WallpaperImageCallback(DetailWallpaper.WallpaperPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
