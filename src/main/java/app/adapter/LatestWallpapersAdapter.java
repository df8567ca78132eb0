/*
 * Binds wallpapers into square cells sized from the screen width, each showing views, downloads, a
 * thumbnail and a heart read from favoritesStore. The wallpapers field is what every bind, count
 * and id lookup reads. WallpaperFilter replaces that field with a tag-matched list, while
 * originalWallpapers keeps the full one. A thumbnail tap goes to appHelper.showAdThenCallback.
 * appHelper was given itemClickListener, a WallpaperDetailCallback whose onItemClick opens the
 * detail screen from this adapter's current list.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.DatabaseHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.callback.AdCallback;
import app.model.WallItem;

/**
 * Two-column wallpaper grid with favorite toggling, tag filtering, and opening through
 * appHelper.
 */
public class LatestWallpapersAdapter extends RecyclerView.Adapter<LatestWallpaperViewHolder> {

    Context context;
    ArrayList<WallItem> wallpapers;
    DatabaseHelper favoritesStore;
    /**
     * Scratch value shared by all rows, overwritten on every bind and by the favorite listener.
     */
    Boolean isFavorite;
    AppHelper appHelper;
    private WallpaperFilter filter;
    private ArrayList<WallItem> originalWallpapers;
    /**
     * The field initializer runs before the constructor body, so the callback exists when it is
     * handed to AppHelper.
     */
    AdCallback itemClickListener = new WallpaperDetailCallback(this);
    private int itemWidth;

    public LatestWallpapersAdapter(Context context, ArrayList<WallItem> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        appHelper = new AppHelper(context, itemClickListener);
        this.originalWallpapers = wallpapers;
        favoritesStore = new DatabaseHelper(context);

        // margin in dp
        final float margin = 4;
        float marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, context.getResources().getDisplayMetrics());
        // Two columns with three 4dp margins. On a 1080px-wide screen at density 3, marginPx is
        // 12, so itemWidth is (1080 - 36) / 2 = 522px; the cast truncates any fraction.
        itemWidth = (int) ((appHelper.getScreenWidth() - (3 * marginPx)) / 2);
    }

    public String getWallpaperId(int position) {
        return wallpapers.get(position).getId();
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new WallpaperFilter();
        }
        return filter;
    }

    @Override
    public LatestWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_latest_wallpaper, parent, false);
        return new LatestWallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LatestWallpaperViewHolder holder, int position) {
        isFavorite = favoritesStore.isFavorite(wallpapers.get(position).getId(), "wall");
        AppHelper.setHeartIcon(isFavorite, holder.favoriteButton);

        holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed square layout params replace the layout's own size, so every thumbnail is
        // itemWidth on both sides.
        holder.thumbnailView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

        // The overlay spans the full cell width and half its height, pinned to the bottom: 522 by
        // 261px in the example above.
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(itemWidth, itemWidth / 2);
        paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.overlayView.setLayoutParams(paramsLayout);
        holder.viewsView.setText(wallpapers.get(position).getViews());
        holder.downloadsView.setText(wallpapers.get(position).getDownloads());
        RequestCreator requestCreator = Picasso.get().load(wallpapers.get(position).getImageUrl());
        requestCreator.placeholder(R.drawable.placeholder_small);
        requestCreator.into(holder.thumbnailView);

        holder.favoriteButton.setOnClickListener(new LatestWallpaperFavoriteListener(this, holder));
        holder.thumbnailView.setOnClickListener(new LatestWallpaperOpenListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * Returns the first index whose id matches. If no id matches it returns 0, which is the same
     * result as a match at index 0.
     */
    int findPositionById(String wallId) {
        int index = 0;
        for (int i = 0; i < wallpapers.size(); i++) {
            if (wallId.equals(wallpapers.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class WallpaperFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive substring test against tags only, unlike the video filter, which
            // also checks titles. For example, "Blue" becomes "blue" and matches tags "sky, blue".
            constraint = constraint.toString().toLowerCase();
            Filter.FilterResults result = new Filter.FilterResults();
            if (constraint.toString().length() > 0) {
                int count = originalWallpapers.size();
                final ArrayList<WallItem> filteredItems = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    String tags = originalWallpapers.get(i).getTags();
                    if (tags.toLowerCase().contains(constraint)) {
                        filteredItems.add(originalWallpapers.get(i));
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = originalWallpapers;
                    result.count = originalWallpapers.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults filteredItems) {
            // Runs on the main thread. From here on, getItemCount, binds and
            // WallpaperDetailCallback all see the filtered list.
            wallpapers = (ArrayList<WallItem>) filteredItems.values;
            LatestWallpapersAdapter.this.notifyDataSetChanged();
        }

    }
}
