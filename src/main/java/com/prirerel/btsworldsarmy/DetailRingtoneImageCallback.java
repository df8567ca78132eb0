package com.prirerel.btsworldsarmy;

import com.squareup.picasso.Callback;

/**
 * Both outcomes of the image load are ignored; nothing reacts to failure.
 */
class DetailRingtoneImageCallback implements Callback {
    final DetailRingtone.RingtonePagerAdapter callback;
    DetailRingtoneImageCallback(DetailRingtone.RingtonePagerAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
