/*
 * Play button handler for DetailRingtone that picks an action from the isPlaying and isReady
 * flags.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class DetailRingtonePlayerClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtonePlayerClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // While playing, a click pauses. When not playing, isReady true calls loadPreview and
        // false calls resumePlayback.
        if (!ringtone.isPlaying) {
            if (ringtone.isReady) {
                ringtone.loadPreview();
            } else {
                ringtone.resumePlayback();
            }
        } else {
            ringtone.pausePlayback();
        }
    }
}
