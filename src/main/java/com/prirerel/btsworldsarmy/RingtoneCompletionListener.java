/*
 * When the preview finishes, marks the ringtone as ready and not playing and sets its icon back to
 * the play drawable.
 */
package com.prirerel.btsworldsarmy;

import android.media.MediaPlayer;

class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
    
    final DetailRingtone ringtone;

    RingtoneCompletionListener(DetailRingtone ringtone) {

        this.ringtone = ringtone;
    }

    @Override
    public void onCompletion(MediaPlayer mPlayer) {

        ringtone.isReady = true;
        ringtone.isPlaying=false;
        ringtone.playIcon.setImageDrawable(ringtone.getResources().getDrawable(R.drawable.play_orange));

    }
}
