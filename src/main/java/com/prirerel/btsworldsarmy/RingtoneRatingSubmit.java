/*
 * Submit listener for the rating dialog: passes the bar's current rating and DetailRingtone's
 * current position to submitRating.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.RatingBar;

class RingtoneRatingSubmit implements View.OnClickListener {
    final DetailRingtone ringtone;
    final RatingBar ratingBar;

    RingtoneRatingSubmit(DetailRingtone ringtone, RatingBar ratingBar) {
        this.ringtone = ringtone;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        ringtone.submitRating(ringtone.position, ratingBar.getRating());
    }
}
