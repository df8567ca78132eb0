package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailRingtoneClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtoneClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // Opens the rating dialog on every click, whatever the current state.
        ringtone.showRatingDialog();
    }
}
