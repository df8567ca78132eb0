/*
 * Click handler that calls DetailRingtone.applyRingtoneSetting with its stored position and the
 * fixed string "ring".
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class RingtoneClickListener implements View.OnClickListener {
    final int position;
    final DetailRingtone detailRingtone;

    RingtoneClickListener(DetailRingtone detailRingtone, int i) {
        this.detailRingtone = detailRingtone;
        this.position = i;
    }

    public void onClick(View view) {
        detailRingtone.applyRingtoneSetting(position, "ring");
    }
}
