package app.adapter;

import android.view.View;

class HomeVideoShareListener implements View.OnClickListener {

    final HomeVideoPagerAdapter pager;
    /**
     * Fixed when the page is created. Each page stays tied to its index in pager.videos.
     */
    final int position;

    HomeVideoShareListener(HomeVideoPagerAdapter pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hands the position, plus that item's image URL, title and video URL, to
        // appHelper.downloadAndShare.
        pager.appHelper.downloadAndShare(position, pager.videos.get(position).getImageUrl(), pager.videos.get(position).getTitle(), pager.videos.get(position).getVideoUrl());
    }
}
