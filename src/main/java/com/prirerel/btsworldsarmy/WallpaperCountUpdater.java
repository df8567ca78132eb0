/*
 * Applies a successful counter update for one wallpaper. The update is keyed by sortKey and by its
 * position in the shared AppState.wallpapers list. On a good response it increments the stored
 * string count, writes the new value to DetailWallpaper's favoriteStore, and refreshes the
 * on-screen downloads figure. The position given at construction must still index the same
 * wallpaper when the callback fires.
 */
package com.prirerel.btsworldsarmy;

import com.prirerel.utils.AppState;

import java.util.ArrayList;

import app.model.WallItem;

class WallpaperCountUpdater implements app.callback.WallLoadCallback {
    final DetailWallpaper wallpaper;
    final String sortKey;
    /**
     * Index into AppState.wallpapers. An index beyond the list makes each get call throw.
     */
    final int position;

    WallpaperCountUpdater(DetailWallpaper wallpaper, String sortKey, int position) {
        this.wallpaper = wallpaper;
        this.sortKey = sortKey;
        this.position = position;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onWallpapersLoaded(String result, String status, String msg, ArrayList<WallItem> wallItems) {
        // All three checks must pass: first argument "1", second not "-1" and a non-empty list.
        // Otherwise no count changes.
        if (result.equals("1") && !status.equals("-1") && wallItems.size() > 0) {
            switch (sortKey) {
                case "downloads":
                    // Counts are kept as strings. For example, "41" parses to 41, is
                    // pre-incremented to 42 and stored back as "42". A non-numeric value throws
                    // NumberFormatException here.
                    int downloads = Integer.parseInt(AppState.wallpapers.get(position).getDownloads());
                    AppState.wallpapers.get(position).setDownloads(++downloads + "");
                    wallpaper.favoriteStore.updateValue(AppState.wallpapers.get(position).getId(), AppState.wallpapers.get(position).getDownloads(), "downloads");
                    // Only downloads has an on-screen counter to refresh; the views branch stops
                    // after persisting.
                    wallpaper.downloadsText.setText(AppState.wallpapers.get(position).getDownloads());
                    break;
                case "views":
                    int views = Integer.parseInt(AppState.wallpapers.get(position).getViews());
                    AppState.wallpapers.get(position).setViews(++views + "");
                    wallpaper.favoriteStore.updateValue(AppState.wallpapers.get(position).getId(), AppState.wallpapers.get(position).getViews(), "views");
                    // Any other sortKey matches no case and leaves the counts untouched.
                    break;
            }
        }
    }
}
