/*
 * Click handler that asks the given DetailRingtone to apply the ringtone at its stored position
 * with the "alarm" setting.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class AlarmRingtoneClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    final int position;

    AlarmRingtoneClickListener(DetailRingtone detailRingtone, int p) {
        ringtone = detailRingtone;
        position = p;
    }


    @Override
    public void onClick(View view) {
        ringtone.applyRingtoneSetting(position, "alarm");
    }
}
