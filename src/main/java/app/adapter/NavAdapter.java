/*
 * Supplies the grid of navigation tiles: eleven icon-and-title pairs held in two parallel lists,
 * each drawn as a square cell sized to a third of the screen width less margins. The last tile is
 * login or logout. That choice is made in the constructor from AppState.loggedIn and made again at
 * bind time, so the two places have to stay in step. Each bind alternates the tile background by
 * even and odd position and loads the icon through Picasso, with the launcher icon as placeholder.
 * No click handling is attached here.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class NavAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Integer> icons;
    private ArrayList<String> titles;
    private int itemWidth;
    private AppHelper appHelper;

    public NavAdapter(Context context) {
        this.context = context;
        appHelper = new AppHelper(context);
        // margin in dp
        final float margin = 4;
        float marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, context.getResources().getDisplayMetrics());

        // Calculate width in pixel
        itemWidth = (int) ((appHelper.getScreenWidth() - (4 * marginPx)) / 3);

        // icons and titles are parallel lists, so index i in one must describe the same tile as
        // index i in the other. getItemCount counts only icons, so adding an entry to one list
        // needs the matching entry in the other.
        icons = new ArrayList<>();
        icons.add(R.mipmap.home_nav);
        icons.add(R.mipmap.wallpaper);
        icons.add(R.mipmap.ringtone);
        icons.add(R.mipmap.videos);
        icons.add(R.mipmap.favnav);
        icons.add(R.mipmap.upload);
        icons.add(R.mipmap.profile);
        icons.add(R.mipmap.rate);
        icons.add(R.mipmap.share);
        icons.add(R.mipmap.settings);
        // The eleventh entry follows AppState.loggedIn as it stood when the adapter was
        // built.
        if (!AppState.loggedIn) {
            icons.add(R.mipmap.login);
        } else {
            icons.add(R.mipmap.logout);
        }
        titles = new ArrayList<>();
        titles.add(context.getResources().getString(R.string.home));
        titles.add(context.getResources().getString(R.string.wallpaper));
        titles.add(context.getResources().getString(R.string.ringtone));
        titles.add(context.getResources().getString(R.string.videos));
        titles.add(context.getResources().getString(R.string.fav));
        titles.add(context.getResources().getString(R.string.upload));
        titles.add(context.getResources().getString(R.string.profile));
        titles.add(context.getResources().getString(R.string.rateapp));
        titles.add(context.getResources().getString(R.string.shareapp));
        titles.add(context.getResources().getString(R.string.action_settings));
        // Same check as for the icons, which keeps the eleventh title paired with the eleventh
        // icon.
        if (!AppState.loggedIn) {
            titles.add(context.getResources().getString(R.string.log_in));
        } else {
            titles.add(context.getResources().getString(R.string.log_out));
        }
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nav, parent, false);
        return new NavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder nholder, int position) {

        // Even positions get the nav_item_bg_30 colour and odd positions nav_item_bg_80, so
        // neighbouring tiles alternate.
        if (position % 2 == 0) {
            (((NavViewHolder) nholder).itemImage).setBackgroundDrawable(context.getResources().getDrawable(R.color.nav_item_bg_30));
        } else {
            (((NavViewHolder) nholder).itemImage).setBackgroundDrawable(context.getResources().getDrawable(R.color.nav_item_bg_80));
        }

        ((NavViewHolder) nholder).itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ((NavViewHolder) nholder).itemImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

        // Position 10 is the last entry. It re-reads AppState.loggedIn at bind time, so a
        // rebind can switch between login and logout without rebuilding the lists.
        if (position == 10) {
            if (!AppState.loggedIn) {
                RequestCreator requestCreator = Picasso.get().load(R.mipmap.login);
                requestCreator.placeholder(R.mipmap.ic_launcher);
                requestCreator.into(((NavViewHolder) nholder).iconView);

                ((NavViewHolder) nholder).titleView.setText(context.getResources().getString(R.string.log_in));
            } else {
                RequestCreator requestCreator = Picasso.get().load(R.mipmap.logout);
                requestCreator.placeholder(R.mipmap.ic_launcher);
                requestCreator.into(((NavViewHolder) nholder).iconView);

                ((NavViewHolder) nholder).titleView.setText(context.getResources().getString(R.string.log_out));
            }
        } else {
            ((NavViewHolder) nholder).titleView.setText(titles.get(position));
            // Icons are resource ids boxed as Integer; intValue selects Picasso's resource-id load
            // overload.
            RequestCreator requestCreator = Picasso.get().load(icons.get(position).intValue());
            requestCreator.placeholder(R.mipmap.ic_launcher);
            requestCreator.into(((NavViewHolder) nholder).iconView);
        }
    }

    /**
     * Defers to RecyclerView's default, which returns 0, so every tile shares one view type and
     * one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, since the tile list is fixed once the adapter is built.
        return position;
    }

    /**
     * Caches the tile's background image, icon and title views, looked up once per inflated tile.
     */
    private class NavViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemImage, iconView;
        private TextView titleView;

        private NavViewHolder(View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.item);
            iconView = itemView.findViewById(R.id.iv_nav_icon);
            titleView = itemView.findViewById(R.id.tv_nav_title);
        }
    }
}
