package com.prirerel.btsworldsarmy;

class RingtoneRunnable implements Runnable {
    
    final DetailRingtone ringtone;

    RingtoneRunnable(DetailRingtone ringtone) {

        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        ringtone.updateProgress();
    }
}
