/*
 * Toggles a wallpaper's favorite state when its heart is tapped in WallpapersAdapter, rereading
 * the store first rather than relying on the adapter's last bound value. The item is found through
 * the holder's adapter position at click time. A toast reports the change, and the icon is redrawn
 * from the new state.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;

class WallpaperFavoriteListener implements View.OnClickListener {
    final WallpapersAdapter adapter;
    final WallpapersAdapter.WallpaperViewHolder holder;

    WallpaperFavoriteListener(WallpapersAdapter adapter, WallpapersAdapter.WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The value is reread here because adapter.isFavorite is shared across rows and may belong
        // to a different item.
        adapter.isFavorite = adapter.favoritesStore.isFavorite(adapter.wallpapers.get(holder.getAdapterPosition()).getId(), "wall");
        if (!adapter.isFavorite) {
            adapter.favoritesStore.addFavorite(adapter.wallpapers.get(holder.getAdapterPosition()));
            adapter.isFavorite = true;
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.added_fav), Toast.LENGTH_SHORT).show();
        } else {
            adapter.favoritesStore.removeFavorite(adapter.wallpapers.get(holder.getAdapterPosition()).getId(), "wallpaper");
            adapter.isFavorite = false;
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.removed_fav), Toast.LENGTH_SHORT).show();
        }
        AppHelper.setHeartIcon(adapter.isFavorite, holder.favoriteButton);
    }
}
