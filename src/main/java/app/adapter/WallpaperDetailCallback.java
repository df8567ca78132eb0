/*
 * Copies the adapter's current, possibly filtered, list into the shared AppState.wallpapers before
 * starting the detail screen, so the index put in the intent refers to an entry of that copied
 * list.
 */
package app.adapter;

import android.content.Intent;

import com.prirerel.btsworldsarmy.DetailWallpaper;
import com.prirerel.utils.AppState;

import app.callback.AdCallback;

/**
 * Runs when appHelper calls back with a position, and opens DetailWallpaper at that wallpaper.
 */
class WallpaperDetailCallback implements AdCallback {
    final LatestWallpapersAdapter adapter;

    WallpaperDetailCallback(LatestWallpapersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, String type) {
        AppState.wallpapers.clear();
        AppState.wallpapers.addAll(adapter.wallpapers);
        Intent intent = new Intent(adapter.context, DetailWallpaper.class);
        // The position is turned into an id and back through findPositionById, which yields the
        // first entry carrying that id.
        intent.putExtra("pos", adapter.findPositionById(adapter.getWallpaperId(position)));
        adapter.context.startActivity(intent);
    }
}
