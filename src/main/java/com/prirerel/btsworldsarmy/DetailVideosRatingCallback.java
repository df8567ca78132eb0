/*
 * Handles a rating request for the video at position in DetailVideos. A progress dialog covers the
 * request. On success, the new rating is written to AppState, to the favorites store and to the
 * rating bar, in that order.
 */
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
    public void onEnd(String result, String status, String msg, String rating) {
        videos.progressDialog.dismiss();
        if (result.equals("1")) {
            // Status "-1" does nothing and leaves the dialog open. Status "1" stores the new rating; any
            // other status just closes the dialog and shows msg.
            if (!status.equals("-1")) {
                if (status.equals("1")) {
                    AppState.videos.get(position).setRating(rating);
                    videos.favorites.updateValue(AppState.videos.get(position).getId(),
                            AppState.videos.get(position).getRating(), "rate");
                    // Float.parseFloat throws on a non-numeric rating, after AppState and
                    // favorites have already been updated.
                    videos.ratingBar.setRating(Float.parseFloat(rating));
                }
                videos.ratingDialog.dismiss();
                videos.apiHelper.showToast(msg);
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
