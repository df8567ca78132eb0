/*
 * Rating-request callback for DetailRingtone: it shows the loading dialog at start, and on a reply
 * dismisses it and either reports a server error or applies the new rate.
 */
package com.prirerel.btsworldsarmy;

import app.core.callback.RatingCallback;

import com.prirerel.utils.AppState;

/**
 * Handles the rating response for the entry at position in AppState.ringtones.
 */
class RingtoneRatingCallback implements RatingCallback {
    final DetailRingtone ringtone;
    final int position;

    RingtoneRatingCallback(DetailRingtone ringtone, final int position) {
        this.ringtone = ringtone;
        this.position = position;
    }

    @Override
    public void onStart() {
        ringtone.loadingDialog.show();
    }

    @Override
    public void onEnd(String result, String responseCode, String message, String rate) {
        ringtone.loadingDialog.dismiss();
        // Any result other than "1" is treated as a server error and the rating dialog stays open.
        if (!result.equals("1")) {
            ringtone.apiHelper.showToast(ringtone.getString(R.string.error_server));
            return;
        }
        // Response code "-1" ends here with the rating dialog still open; any other code closes it
        // and toasts the server message, and only "1" also stores the rate in memory, in the
        // favourites store and on the rating bar.
        if (!responseCode.equals("-1")) {
            if (responseCode.equals("1")) {
                AppState.ringtones.get(position).setRate(rate);
                ringtone.favoriteStore.updateValue(AppState.ringtones.get(position).getId(), AppState.ringtones.get(position).getRating(), "rate");
                // rate must be numeric text, e.g. "4.5", for Float.parseFloat.
                ringtone.ratingBar.setRating(Float.parseFloat(rate));
            }
            ringtone.ratingDialog.dismiss();
            ringtone.apiHelper.showToast(message);
        }
    }
}
