/*
 * Binds ringtone rows (title, duration, small thumbnail, favorite icon) and gives each row a
 * favorite listener and an open listener. A row tap goes through appHelper.showAdThenCallback,
 * which later calls itemClickListener, a RingtoneDetailCallback that opens the detail screen at
 * that position. RingtoneFilter swaps ringtones between match lists and originalRingtones. Every
 * position lookup reads ringtones, so positions refer to the list as shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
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
import app.model.RingtoneItem;

/**
 * Lists ringtones with a favorite button; a tap on a row opens it. getFilter() can narrow the
 * list by text.
 */
public class LatestRingtonesAdapter extends RecyclerView.Adapter<LatestRingtonesAdapter.RingtoneViewHolder> {

    /**
     * Used for toasts, the favorites store, the helper and starting the detail screen; the
     * listeners and the callback read it directly.
     */
    Context context;
    /**
     * The list shown now; publishResults replaces this reference, so binding, the listeners and
     * the detail callback all index the filtered view.
     */
    ArrayList<RingtoneItem> ringtones;
    DatabaseHelper favoritesStore;
    /**
     * One field shared by all rows, holding the state of the last row bound or clicked.
     */
    Boolean isFavorite;
    AppHelper appHelper;
    private RingtoneFilter filter;
    /**
     * The list passed to the constructor; it keeps the full set while ringtones points at filter
     * results.
     */
    private ArrayList<RingtoneItem> originalRingtones;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to AppHelper; creating it after that call would hand AppHelper null.
     */
    AdCallback itemClickListener = new RingtoneDetailCallback(this);

    public LatestRingtonesAdapter(Context context, ArrayList<RingtoneItem> ringtones) {
        this.context = context;
        this.ringtones = ringtones;
        appHelper = new AppHelper(context, itemClickListener);
        this.originalRingtones = ringtones;
        favoritesStore = new DatabaseHelper(context);
    }

    /**
     * Created on the first call, then reused.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new RingtoneFilter();
        }
        return filter;
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_latest_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {
        // Re-read on every bind because holders are recycled between rows.
        isFavorite = favoritesStore.isFavorite(ringtones.get(position).getId(), "ring");
        AppHelper.setFavoriteIcon(isFavorite, holder.favoriteButton);

        holder.titleView.setText(ringtones.get(position).getTitle());
        holder.durationView.setText(ringtones.get(position).getDuration());
        // Loads the small thumbnail (thumbSmall); the placeholder shows while it loads.
        RequestCreator requestCreator = Picasso.get().load(ringtones.get(position).getImageUrl());
        requestCreator.placeholder(R.drawable.placeholder_small);
        requestCreator.into(holder.thumbnailView);

        // New listeners are made on each bind and hold the holder, not the position, so after
        // recycling or filtering they act on whatever row the holder shows at click time.
        holder.favoriteButton.setOnClickListener(new LatestRingtoneFavoriteListener(this, holder));
        holder.itemView.setOnClickListener(new LatestRingtoneOpenListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class RingtoneFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Lowercased once here and matched against lowercased tags and titles: "LOVE" becomes
            // "love" and matches a title "Lovely Day".
            constraint = constraint.toString().toLowerCase();
            Filter.FilterResults result = new Filter.FilterResults();
            if (constraint.toString().length() > 0) {
                final ArrayList<RingtoneItem> filteredItems = new ArrayList<>();
                for (int i = 0; i < originalRingtones.size(); i++) {
                    // Case-insensitive substring match on tags or title.
                    if (originalRingtones.get(i).getTags().toLowerCase().contains(constraint)
                            || originalRingtones.get(i).getTitle().toLowerCase().contains(constraint)) {
                        filteredItems.add(originalRingtones.get(i));
                    }
                }
                // With no match this is an empty list, and the list then shows no rows.
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query restores the original list object itself.
                result.values = originalRingtones;
                result.count = originalRingtones.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filteredItems) {
            // The Filter framework calls this on the UI thread, so the reference swap and the full
            // redraw by notifyDataSetChanged happen there.
            ringtones = (ArrayList<RingtoneItem>) filteredItems.values;
            LatestRingtonesAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Looks up its views once per inflated row; binding only fills them.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, durationView;
        RoundedImageView thumbnailView;
        ImageView favoriteButton;

        RingtoneViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_ringtone_list_title);
            durationView = itemView.findViewById(R.id.tv_ringtone_list_duration);
            thumbnailView = itemView.findViewById(R.id.iv_ringtone_list);
            favoriteButton = itemView.findViewById(R.id.iv_fav_ringtone_list);
        }
    }
}
