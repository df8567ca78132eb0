/*
 * Keeps DetailVideos in step with the pager. On each page selection it records the position,
 * reports a view, shows the details and reloads that video's favorite flag and icon. The scroll
 * callbacks are left empty.
 */
package com.prirerel.btsworldsarmy;

import androidx.viewpager.widget.ViewPager;

import com.prirerel.utils.AppState;

class DetailVideosPageChangeListener implements ViewPager.OnPageChangeListener {
    DetailVideosPageChangeListener(DetailVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because the favorite lookup below indexes AppState.videos with it.
        videos.position = position;
        videos.sendViewCount(position);
        videos.showDetails();
        // Check if favorite already
        videos.isFavorite = videos.favorites.isFavorite(AppState.videos.get(videos.position)
                .getId(), "video");
        videos.updateFavIcon();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private final DetailVideos videos;
}
