package com.prirerel.btsworldsarmy;

import android.media.MediaScannerConnection;
import android.net.Uri;

class WallpaperScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DetailWallpaper.DownloadImageTask wallpaper;

    WallpaperScanListener(DetailWallpaper.DownloadImageTask downloadTask) {
        this.wallpaper = downloadTask;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
