package com.prirerel.btsworldsarmy;

import app.core.listener.AdCallback;

class DetailErrorListener implements AdCallback {

    DetailErrorListener(DetailWallpaper detailWallpaper) {
        this.wallpaper = detailWallpaper;
    }

    final DetailWallpaper wallpaper;

    @Override
    public void onError(int i, String message) {
        // The error code is ignored. Only the message is shown.
        wallpaper.showErrorMessage(message);
    }
}
