/*
 * Click handler that opens DetailRingtone's rating dialog; the clicked view itself is not used.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailRingtoneRatingClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtoneRatingClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        ringtone.showRatingDialog();
    }
}
