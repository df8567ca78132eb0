/*
 * Download-button handler: if checkStoragePermission reports the permission is held, it calls
 * appHelper.showAdThenCallback with 0 and "download"; otherwise the permission request already
 * made stands and nothing more happens.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DetailWallpaper wallpaper;

    @Override
    public void onClick(View view) {
        if (wallpaper.checkStoragePermission()) {
            wallpaper.appHelper.showAdThenCallback(0, "download");
        }
    }

    DownloadClickListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
