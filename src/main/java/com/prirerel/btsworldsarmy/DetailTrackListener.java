package com.prirerel.btsworldsarmy;

import app.core.listeners.AdCallback;

/**
 * Forwards only the action string to DetailRingtone. The result code is ignored.
 */
class DetailTrackListener implements AdCallback {
    final DetailRingtone ringtone;

    DetailTrackListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onResult(int result, String action) {
        ringtone.handleAction(action);
    }
}
