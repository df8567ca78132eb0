/*
 * Holds the view references for one wallpaper grid cell, looked up once when the cell is inflated.
 * The fields are package-visible so LatestWallpapersAdapter and its listeners can set them
 * directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class LatestWallpaperViewHolder extends RecyclerView.ViewHolder {
    TextView viewsView, downloadsView;
    RoundedImageView thumbnailView;
    ImageView favoriteButton;
    /**
     * Resized in onBindViewHolder to cover the lower half of the thumbnail.
     */
    View overlayView;

    LatestWallpaperViewHolder(View itemView) {
        super(itemView);
        viewsView = itemView.findViewById(R.id.tv_views_latest_wall);
        downloadsView = itemView.findViewById(R.id.tv_downloads_latest_wall);
        thumbnailView = itemView.findViewById(R.id.iv_latest_wall);
        favoriteButton = itemView.findViewById(R.id.iv_fav_latest_wall);
        overlayView = itemView.findViewById(R.id.view_latest_wall);
    }
}
