/*
 * Receives the media scanner's completion for a wallpaper download task; it keeps the task but
 * does nothing when the scan ends.
 */
package com.prirerel.btsworldsarmy;

import android.media.MediaScannerConnection;
import android.net.Uri;

class WallpaperScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DetailWallpaper.DownloadImageTask downloadTask;

    WallpaperScanListener(DetailWallpaper.DownloadImageTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
