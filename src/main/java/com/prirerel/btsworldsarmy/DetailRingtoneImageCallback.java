/*
 * Picasso callback tied to a RingtonePagerAdapter. Success and error are both ignored, so an image
 * load's outcome changes nothing in the pager.
 */
package com.prirerel.btsworldsarmy;

import com.squareup.picasso.Callback;

class DetailRingtoneImageCallback implements Callback {
    final DetailRingtone.RingtonePagerAdapter adapter;
    DetailRingtoneImageCallback(DetailRingtone.RingtonePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
