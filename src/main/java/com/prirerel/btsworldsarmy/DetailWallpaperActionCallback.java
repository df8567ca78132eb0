package com.prirerel.btsworldsarmy;

import app.callback.AdCallback;

class DetailWallpaperActionCallback implements AdCallback {

    DetailWallpaperActionCallback(DetailWallpaper detailWallpaper) {
        this.wallpaper = detailWallpaper;
    }

    final DetailWallpaper wallpaper;

    @Override
    public void onItemClick(int i, String message) {
        // The position is ignored. Only the action ("download" or "share") is passed on.
        wallpaper.shareOrDownload(message);
    }
}
