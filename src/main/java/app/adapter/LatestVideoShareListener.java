/*
 * Share button handler for one video row: it passes the row's position and that video's small
 * thumbnail URL, title and video URL to appHelper.downloadAndShare.
 */
package app.adapter;

import android.view.View;

/**
 * Shares one video row: its thumbnail with the title and the video URL.
 */
class LatestVideoShareListener implements View.OnClickListener {
    final LatestVideosAdapter adapter;
    final LatestVideosAdapter.VideoViewHolder holder;

    LatestVideoShareListener(LatestVideosAdapter adapter, LatestVideosAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read once per click, so all three lookups use the same row, the one shown now.
        int position = holder.getAdapterPosition();
        adapter.appHelper.downloadAndShare(position, adapter.videos.get(position).getImageUrl(),
                adapter.videos.get(position).getTitle(), adapter.videos.get(position).getVideoUrl());
    }
}
