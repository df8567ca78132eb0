/*
 * Binds a RecyclerView list of videos. Each row shows a title, view count and thumbnail, plus a
 * favorite state read from favoritesStore, and gets click listeners for favorite, open and share.
 * VideoFilter narrows the shown list by matching text against each item's tags or title. It does
 * this by swapping the videos field, while originalVideos keeps the full list. appHelper is built
 * with itemClickListener, a VideoDetailCallback over this adapter. getVideoId and findPositionById
 * map between positions and ids in whatever list is currently shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.DatabaseHelper;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.callback.AdCallback;
import app.model.VideoItem;

public class LatestVideosAdapter extends RecyclerView.Adapter<LatestVideosAdapter.VideoViewHolder> {

    Context context;
    ArrayList<VideoItem> videos;
    DatabaseHelper favoritesStore;
    /**
     * Scratch value shared by all rows and overwritten on every bind, so it holds only the most
     * recently bound row's state.
     */
    Boolean isFavorite;
    AppHelper appHelper;
    private VideoFilter filter;
    /**
     * Starts as the same list object as videos and stays the full list while filtering replaces
     * videos.
     */
    private ArrayList<VideoItem> originalVideos;
    /**
     * Field initializers run before the constructor body, so this callback already exists when it
     * is passed to the AppHelper constructor.
     */
    AdCallback itemClickListener = new VideoDetailCallback(this);

    public LatestVideosAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        appHelper = new AppHelper(context, itemClickListener);
        this.originalVideos = videos;
        favoritesStore = new DatabaseHelper(context);
    }

    /**
     * Reads from videos, so after filtering the position is an index into the filtered list.
     */
    public String getVideoId(int position) {
        return videos.get(position).getId();
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new VideoFilter();
        }
        return filter;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_latest_videos, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Favorite state is looked up in the store on every bind, keyed by the video id and the
        // type string "video".
        isFavorite = favoritesStore.isFavorite(videos.get(position).getId(), "video");
        AppHelper.setFavoriteIcon(isFavorite, holder.favoriteButton);

        holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.viewsView.setText(videos.get(position).getViews());
        holder.titleView.setText(videos.get(position).getTitle());
        RequestCreator requestCreator = Picasso.get().load(videos.get(position).getImageUrl());
        requestCreator.placeholder(R.drawable.placeholder_small);
        requestCreator.into(holder.thumbnailView);

        // New listeners are created on each bind, and each one receives this adapter and the
        // holder rather than a fixed position.
        holder.favoriteButton.setOnClickListener(new LatestVideoFavoriteListener(this, holder));
        holder.thumbnailView.setOnClickListener(new LatestVideoOpenListener(this, holder));


        holder.shareButton.setOnClickListener(new LatestVideoShareListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Linear scan for the first item in videos whose id equals videoId. It returns 0 both when the
     * first item matches and when nothing matches; ids [a, b, c] with "c" give 2.
     */
    int findPositionById(String videoId) {
        int index = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videoId.equals(videos.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when filtering changes the list.
        return position;
    }

    private class VideoFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing here and on the fields below makes the match case-insensitive, so
            // "DANCE" becomes "dance" and matches tags "army dance".
            constraint = constraint.toString().toLowerCase();
            Filter.FilterResults result = new Filter.FilterResults();
            // Android runs performFiltering on a worker thread, so this method builds a new list
            // and leaves videos untouched until publishResults.
            if (constraint.toString().length() > 0) {
                int count = originalVideos.size();
                final ArrayList<VideoItem> filteredItems = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    String relatedTags = originalVideos.get(i).getTags();
                    String title = originalVideos.get(i).getTitle();
                    // Substring match on either field; an item is added only once, even when both
                    // fields match.
                    if ((relatedTags.toLowerCase().contains(constraint)) || (title.toLowerCase().contains(constraint))) {
                        filteredItems.add(originalVideos.get(i));
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = originalVideos;
                    result.count = originalVideos.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filteredItems) {
            // Runs on the main thread. After this assignment and notifyDataSetChanged, every
            // count, bind and id lookup reads the filtered list.
            videos = (ArrayList<VideoItem>) filteredItems.values;
            LatestVideosAdapter.this.notifyDataSetChanged();
        }

    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, viewsView;
        RoundedImageView thumbnailView;
        ImageView favoriteButton;
        View overlayView;
        LinearLayout shareButton;

        VideoViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title_latest_video);
            thumbnailView = itemView.findViewById(R.id.iv_latest_video);
            favoriteButton = itemView.findViewById(R.id.iv_fav_latest_videos);
            overlayView = itemView.findViewById(R.id.view_latest_video);
            viewsView = itemView.findViewById(R.id.tv_latest_views_videos);
            shareButton = itemView.findViewById(R.id.ll_latest_video_share);
        }
    }
}
