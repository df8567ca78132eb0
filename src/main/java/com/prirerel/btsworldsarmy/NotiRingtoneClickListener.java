/*
 * Click handler that asks the given DetailRingtone to apply the ringtone at its stored position
 * with the "noti" setting.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class NotiRingtoneClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    final int position;

    NotiRingtoneClickListener(DetailRingtone detailRingtone, int p) {
        ringtone = detailRingtone;
        position = p;
    }


    @Override
    public void onClick(View view) {
        ringtone.applyRingtoneSetting(position, "noti");
    }
}
