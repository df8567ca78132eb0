/*
 * Handles a tap on a home-screen video page by passing its position and the kind string "video" to
 * netHelper.showAdThenCallback.
 */
package app.ui;

import com.prirerel.utils.ClickableViewPager;

class VideoPageClickListener implements ClickableViewPager.OnItemClickListener {
    final HomeFragment fragment;

    VideoPageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.netHelper.showAdThenCallback(position, "video");
    }
}
