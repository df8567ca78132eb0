/*
 * Handles the favorite button of one video row. It checks the favorites store for the video at the
 * row's current adapter position, adds or removes it, shows a toast and redraws that row's icon.
 * It writes the adapter's shared isFavorite field, so that field holds the state of the last
 * clicked row.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;

/**
 * Toggles the favorite state of one video row and updates only that row's favorite icon.
 */
class LatestVideoFavoriteListener implements View.OnClickListener {
    final LatestVideosAdapter adapter;
    final LatestVideosAdapter.VideoViewHolder holder;

    LatestVideoFavoriteListener(LatestVideosAdapter adapter, LatestVideosAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.isFavorite = adapter.favoritesStore.isFavorite(adapter.videos.get(holder.getAdapterPosition()).getId(), "video");
        if (!adapter.isFavorite) {
            adapter.favoritesStore.addFavorite(adapter.videos.get(holder.getAdapterPosition()));
            adapter.isFavorite = true;
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.added_fav), Toast.LENGTH_SHORT).show();
        } else {
            adapter.favoritesStore.removeFavorite(adapter.videos.get(holder.getAdapterPosition()).getId(), "video");
            adapter.isFavorite = false;
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.removed_fav), Toast.LENGTH_SHORT).show();
        }
        // Only this row's button is updated and the adapter is not notified, so other rows keep
        // their icons.
        AppHelper.setFavoriteIcon(adapter.isFavorite, holder.favoriteButton);
    }
}
