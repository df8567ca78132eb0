/*
 * Pauses the ringtone preview's media player when a call rings or is answered and restarts it when
 * the phone goes idle, acting only while the preview is marked as playing.
 */
package com.prirerel.btsworldsarmy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class RingtoneCallStateReceiver extends BroadcastReceiver {
    
    final DetailRingtone ringtone;

    RingtoneCallStateReceiver(DetailRingtone ringtone) {

        this.ringtone = ringtone;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if(ringtone.isPlaying) {

            // Pausing does not clear isPlaying, so the later idle broadcast still finds it true
            // and resumes playback. The EXTRA_STATE value must be present, or equals throws.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                ringtone.player.pause();

            }  else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // Phone idle. Start playing.

                ringtone.player.start();
            }
        }
    }
}
