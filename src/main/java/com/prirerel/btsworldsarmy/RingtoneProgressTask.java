/*
 * When run, calls DetailRingtone.updateProgress once; this class does no scheduling or repeating
 * itself.
 */
package com.prirerel.btsworldsarmy;

class RingtoneProgressTask implements Runnable {
    
    final DetailRingtone ringtone;

    RingtoneProgressTask(DetailRingtone ringtone) {

        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        ringtone.updateProgress();
    }
}
