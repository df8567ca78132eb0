/*
 * Forwards each item click to DetailRingtone.handleAction, passing only the action string and
 * ignoring the integer result.
 */
package com.prirerel.btsworldsarmy;

import app.callback.AdCallback;

class DetailRingtoneActionCallback implements AdCallback {
    final DetailRingtone ringtone;

    DetailRingtoneActionCallback(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onItemClick(int result, String action) {
        ringtone.handleAction(action);
    }
}
