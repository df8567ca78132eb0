/*
 * Pauses or resumes PlayServerVideos playback from phone state broadcasts. Ringing or off-hook
 * calls updatePlayback(false), and idle calls updatePlayback(true). Any other state value leaves
 * playback unchanged.
 */
package com.prirerel.btsworldsarmy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {
    PhoneStateReceiver(PlayServerVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the current Phone State
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // If phone is Ringing or Answered
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // Both ringing and off-hook pause, so playback stays paused through the whole call
            // until the idle broadcast arrives.
            videos.updatePlayback(false);
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            videos.updatePlayback(true);
        }
    }
    final PlayServerVideos videos;
}
