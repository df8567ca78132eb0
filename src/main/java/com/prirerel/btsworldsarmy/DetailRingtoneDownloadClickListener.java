/*
 * Download button handler for DetailRingtone. When checkStoragePermission returns true, it passes
 * 0 and the "download" tag to apiHelper.showAdThenCallback.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailRingtoneDownloadClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtoneDownloadClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // A false result ends the click here, with nothing queued.
        if (ringtone.checkStoragePermission()) {
            ringtone.apiHelper.showAdThenCallback(0, "download");
        }
    }
}
