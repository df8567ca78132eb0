/*
 * Once the preview's player is prepared, hides the loading indicator and starts playback and
 * progress updates on the ringtone screen.
 */
package com.prirerel.btsworldsarmy;

import android.media.MediaPlayer;

class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {
    
    final DetailRingtone ringtone;
    
    RingtonePreparedListener(DetailRingtone ringtone) {

        this.ringtone = ringtone;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // The loading layout is disabled while playback starts and enabled again after progress
        // updates begin, so it cannot be used in between.
        ringtone.loadingLayout.setEnabled(false);
        ringtone.setLoadingVisible(false);

        ringtone.resumePlayback();

        ringtone.updateProgress();

        ringtone.loadingLayout.setEnabled(true);

    }
}
