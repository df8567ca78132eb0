/*
 * Binds ringtones to a RecyclerView, showing only each item's title and image, with the image
 * loaded through Picasso straight into the rounded view. No click listeners or filtering are
 * attached here. The list passed to the constructor is read directly, so changing it needs a
 * notify call on the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.RingtoneItem;

public class RingtonesAdapter extends RecyclerView.Adapter<RingtonesAdapter.RingtoneViewHolder> {

    private Context context;
    private ArrayList<RingtoneItem> ringtones;

    public RingtonesAdapter(Context context, ArrayList<RingtoneItem> ringtones) {
        this.context = context;
        this.ringtones = ringtones;
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {
        holder.titleView.setText(ringtones.get(position).getTitle());
        // Unlike the wallpaper and video adapters, no placeholder is given to this load.
        Picasso.get().load(ringtones.get(position).getImageUrl()).into(holder.thumbnailView);
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    /**
     * Looks up the title and thumbnail views once per inflated row.
     */
    class RingtoneViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RoundedImageView thumbnailView;

        RingtoneViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_home_ringtone);
            thumbnailView = itemView.findViewById(R.id.iv_latest_ringtone);
        }
    }
}
