package com.prirerel.btsworldsarmy;

import java.util.ArrayList;

import app.callback.VideoLoadCallback;
import app.model.VideoItem;
import com.prirerel.utils.AppState;

/**
 * The type selects the action: "views" bumps the count at position, "push" appends the loaded
 * list, and any other type is ignored.
 */
class DetailVideosLoadCallback implements VideoLoadCallback {
    final DetailVideos videos;
    final String type;
    final int position;
    DetailVideosLoadCallback(DetailVideos videos, String type, int position) {
        this.videos = videos;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onVideosLoaded(String result, String status, String msg, ArrayList<VideoItem> items) {
        videos.progressDialog.dismiss();
        if (result.equals("1")) {
            if (!status.equals("-1")) {
                // A failed result, status "-1" or an empty list changes nothing beyond dismissing the
                // dialog.
                if (items.size() > 0) {
                    switch (type) {
                        // count one more view and store it
                        case "views":
                            // Views are kept as strings: "41" becomes "42". A non-numeric value
                            // throws NumberFormatException.
                            AppState.videos.get(position).setViews((Integer.parseInt(AppState.videos.get(
                                    position).getViews()) + 1) + "");
                            videos.favorites.updateValue(AppState.videos.get(position).getId(),
                                    AppState.videos.get(position).getViews(), "views");
                            break;
                        // opened from a notification: add the loaded items and show them
                        case "push":
                            // Appends without removing duplicates, and shows the first appended.
                            videos.position = AppState.videos.size();
                            AppState.videos.addAll(items);
                            videos.populateView();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // onEnd dismisses the dialog even when it was not shown here.
        if (videos.fromPush) {
            videos.progressDialog.show();
        }
    }

}
