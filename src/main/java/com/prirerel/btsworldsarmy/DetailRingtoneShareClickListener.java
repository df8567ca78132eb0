/*
 * Share button handler for DetailRingtone. When checkStoragePermission returns true, it passes 0
 * and the "share" tag to apiHelper.showAdThenCallback.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailRingtoneShareClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtoneShareClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // Without permission the click does nothing further.
        if (ringtone.checkStoragePermission()) {
            ringtone.apiHelper.showAdThenCallback(0, "share");
        }
    }
}
