/*
 * Toggles the favorite state of the video at the current pager position. It writes the change to
 * the favorites store, flips isFavorite, shows a toast and refreshes the icon. It relies on
 * position and isFavorite already matching the current page, as DetailVideosPageChangeListener
 * sets them.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

import com.prirerel.utils.AppState;

class DetailVideosFavoriteListener implements View.OnClickListener {
    DetailVideosFavoriteListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {
        // Check if favorite already
        if (!videos.isFavorite) {
            // Add to favorite DB
            videos.favorites.addFavorite(AppState.videos.get(videos.position));
            videos.isFavorite = true;
            Toast.makeText(videos, videos.getString(R.string.added_fav),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Remove from DB
            videos.favorites.removeFavorite(AppState.videos.get(videos.position)
                    .getId(), "video");
            videos.isFavorite = false;
            Toast.makeText(videos, videos.getString(R.string.removed_fav),
                    Toast.LENGTH_SHORT).show();
        }
        // Update favorite item display
        videos.updateFavIcon();
    }
    private final DetailVideos videos;
}
