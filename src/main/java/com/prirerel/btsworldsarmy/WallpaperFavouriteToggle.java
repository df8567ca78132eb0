/*
 * Favourite button listener for DetailWallpaper: flips isFavorite, adding or removing the
 * wallpaper at currentPosition in the favourite store, shows a toast, then refreshes the icon.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

import com.prirerel.utils.AppState;

class WallpaperFavouriteToggle implements View.OnClickListener {
    final DetailWallpaper wallpaper;

    WallpaperFavouriteToggle(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        // The in-memory isFavorite flag picks the branch, not a store lookup, so it has to match
        // the store when the screen opens.
        if (!wallpaper.isFavorite) { // If not available in Favourite
            wallpaper.favoriteStore.addFavorite(AppState.wallpapers.get(wallpaper.currentPosition));
            // Save this wallpaper as favourite here
            wallpaper.isFavorite = true;
            Toast.makeText(wallpaper, wallpaper.getString(R.string.added_fav), Toast.LENGTH_SHORT).show();
        } else {
            // Removal goes by id with type "wallpaper", while adding passes the whole item.
            wallpaper.favoriteStore.removeFavorite(AppState.wallpapers.get(wallpaper.currentPosition).getId(), "wallpaper");
            wallpaper.isFavorite = false;
            Toast.makeText(wallpaper, wallpaper.getString(R.string.removed_fav), Toast.LENGTH_SHORT).show();
        }
        wallpaper.updateFavIcon();
    }
}
