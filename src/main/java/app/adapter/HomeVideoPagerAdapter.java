/*
 * Supplies one inflated page per VideoItem to a ViewPager, showing that item's title, view count
 * and thumbnail, with a share row on each page. The pager calls instantiateItem to build and
 * attach a page and destroyItem to detach it. isViewFromObject can match the two because
 * instantiateItem returns the page view itself as its key. The videos list and appHelper stay
 * package-visible because HomeVideoShareListener reads both when a share row is tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.VideoItem;

public class HomeVideoPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so getCount and every page read the caller's list live; if
     * the list changes, the pager needs notifyDataSetChanged.
     */
    ArrayList<VideoItem> videos;
    private Context context;
    private LayoutInflater inflater;
    AppHelper appHelper;

    public HomeVideoPagerAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appHelper = new AppHelper(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.viewpager_home_video, container,
                false);

        RoundedImageView thumbnailView = viewLayout.findViewById(R.id.iv_home_video);
        TextView titleView = viewLayout.findViewById(R.id.tv_home_video_title);
        TextView viewsView = viewLayout.findViewById(R.id.tv_home_views_videos);
        LinearLayout shareLayout = viewLayout.findViewById(R.id.ll_home_video_share);


        titleView.setText(videos.get(position).getTitle());
        viewsView.setText(videos.get(position).getViews());

        // A blank or whitespace-only URL is never handed to Picasso; the app icon is loaded
        // instead. A non-blank URL shows the app icon as a placeholder while the image loads.
        if (!videos.get(position).getImageUrl().trim().isEmpty()) {
            RequestCreator requestCreator = Picasso.get().load(videos.get(position).getImageUrl());
            requestCreator.placeholder(R.mipmap.app_icon);
            requestCreator.into(thumbnailView);
        } else {
            Picasso.get().load(R.mipmap.app_icon).into(thumbnailView);
        }
        // Share latest video
        shareLayout.setOnClickListener(new HomeVideoShareListener(this, position));

        // The same view is returned as the key object, and destroyItem casts that key back to View
        // to remove it.
        container.addView(viewLayout, 0);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
