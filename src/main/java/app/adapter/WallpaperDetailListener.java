/*
 * Opens DetailWallpaper when a thumbnail in WallpapersAdapter is tapped. It first replaces
 * AppState.wallpapers with the adapter's list, so the "pos" extra indexes the same entries.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.prirerel.btsworldsarmy.DetailWallpaper;
import com.prirerel.utils.AppState;

class WallpaperDetailListener implements View.OnClickListener {

    final WallpapersAdapter adapter;
    final WallpapersAdapter.WallpaperViewHolder holder;

    WallpaperDetailListener(WallpapersAdapter adapter, WallpapersAdapter.WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clearing before addAll makes the shared list a replacement for whatever an earlier
        // screen left there, rather than an append.
        AppState.wallpapers.clear();
        AppState.wallpapers.addAll(adapter.wallpapers);

        Intent intent = new Intent(adapter.context, DetailWallpaper.class);
        // holder.getAdapterPosition() is passed directly, with no id lookup.
        intent.putExtra("pos", holder.getAdapterPosition());
        adapter.context.startActivity(intent);
    }
}
