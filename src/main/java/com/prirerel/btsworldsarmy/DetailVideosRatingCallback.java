package com.prirerel.btsworldsarmy;

import app.core.callback.RatingCallback;
import com.prirerel.utils.AppState;

class DetailVideosRatingCallback implements RatingCallback {
    final DetailVideos videos;
    final int position;
    DetailVideosRatingCallback(DetailVideos videos, int position) {
        this.videos = videos;
        this.position = position;
    }

    @Override
    public void onEnd(String status, String msg, String result, String rating) {
        videos.progressDialog.dismiss();
        if (status.equals("1")) {
            // Msg "-1" does nothing and leaves the dialog open. Msg "1" stores the new rating; any
            // other msg just closes the dialog and shows result.
            if (!msg.equals("-1")) {
                if (msg.equals("1")) {
                    AppState.ringtones.get(position).setRating(rating);
                    videos.favorites.updateValue(AppState.ringtones.get(position).getId(),
                            AppState.ringtones.get(position).getRating(), "rate");
                    // The rating must parse as a float, e.g. "4.5" becomes 4.5f; a non-numeric
                    // string throws NumberFormatException.
                    videos.ratingBar.setRating(Float.parseFloat(rating));
                }
                videos.ratingDialog.dismiss();
                videos.apiHelper.showToast(result);
            }
        } else {
            videos.apiHelper.showToast(videos.getString(R.string.error_server));
        }
    }

    @Override
    public void onStart() {
        videos.progressDialog.show();
    }
}
