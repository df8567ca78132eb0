/*
 * Receives the outcome of a rating submission for one wallpaper in DetailWallpaper. A progress
 * dialog spans the request: onStart shows it and onEnd always dismisses it first. A successful
 * vote updates the shared AppState entry, the favoriteStore and the rating bar.
 */
package com.prirerel.btsworldsarmy;

import com.prirerel.utils.AppState;

class WallpaperRateCallback implements app.core.callback.RatingCallback {
    final DetailWallpaper wallpaper;
    final int position;

    WallpaperRateCallback(DetailWallpaper wallpaper, int position) {
        this.wallpaper = wallpaper;
        this.position = position;
    }

    @Override
    public void onStart() {
        wallpaper.progressDialog.show();
    }

    @Override
    public void onEnd(String result, String status, String msg, String rate) {
        // Dismissed before any branch so it closes even when the result is an error.
        wallpaper.progressDialog.dismiss();
        if (result.equals("1")) {
            // status "-1" leaves both the rating dialog and the bar as they are, with no message.
            if (!status.equals("-1")) {
                // Only status "1" changes the stored rate. For example, status "0" still closes
                // the dialog and shows the server's msg but keeps the old rating.
                if (status.equals("1")) {
                    AppState.wallpapers.get(position).setRate(rate);
                    wallpaper.favoriteStore.updateValue(AppState.wallpapers.get(position).getId(), AppState.wallpapers.get(position).getRate(), "rate");
                    // A rate string that is not a number makes Float.parseFloat throw here.
                    wallpaper.ratingBar.setRating(Float.parseFloat(rate));
                }
                wallpaper.ratingDialog.dismiss();
                wallpaper.appHelper.showToast(msg);
            }
        } else {
            wallpaper.appHelper.showToast(wallpaper.getString(R.string.error_server));
        }
    }
}
