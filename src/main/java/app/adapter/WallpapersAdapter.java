/*
 * Binds wallpapers to a RecyclerView without filtering or resizing; each row shows views,
 * downloads, a thumbnail and a heart reflecting favoritesStore. Heart taps go to
 * WallpaperFavoriteListener, which rereads and toggles the stored state. Thumbnail taps go to
 * WallpaperDetailListener, which copies wallpapers into AppState and opens the detail screen. Both
 * listeners reach directly into the package-visible fields here, so renaming or retyping those
 * fields affects those classes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.DatabaseHelper;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.WallItem;

public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.WallpaperViewHolder> {

    Context context;
    ArrayList<WallItem> wallpapers;
    DatabaseHelper favoritesStore;
    /**
     * Scratch value shared by every row. Each bind overwrites it, and the favorite listener
     * rereads it from the store before using it.
     */
    Boolean isFavorite;

    public WallpapersAdapter(Context context, ArrayList<WallItem> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        favoritesStore = new DatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(WallpapersAdapter.WallpaperViewHolder holder, int position) {
        // Favorites are looked up per id under the type string "wall".
        isFavorite = favoritesStore.isFavorite(wallpapers.get(position).getId(), "wall");
        AppHelper.setHeartIcon(isFavorite, holder.favoriteButton);

        holder.viewsView.setText(wallpapers.get(position).getViews());
        holder.downloadsView.setText(wallpapers.get(position).getDownloads());
        Picasso.get().load(wallpapers.get(position).getImageUrl()).into(holder.thumbnailView);

        // Fresh listeners are created on each bind and take the holder; they read its adapter
        // position at click time, so a row that has moved since binding still resolves to its
        // current index.
        holder.favoriteButton.setOnClickListener(new WallpaperFavoriteListener(this, holder));

        // Open activity on thumbnail click
        holder.thumbnailView.setOnClickListener(new WallpaperDetailListener(this, holder));
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        TextView viewsView, downloadsView;
        RoundedImageView thumbnailView;
        ImageView favoriteButton;

        WallpaperViewHolder(View itemView) {
            super(itemView);

            viewsView = itemView.findViewById(R.id.tv_views_wall_list);
            downloadsView = itemView.findViewById(R.id.tv_downloads_wall_list);
            thumbnailView = itemView.findViewById(R.id.iv_home_wall);
            favoriteButton = itemView.findViewById(R.id.iv_fav_wall_list);
        }
    }
}
