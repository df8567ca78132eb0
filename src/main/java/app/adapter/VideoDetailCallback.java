package app.adapter;

import android.content.Intent;

import com.prirerel.btsworldsarmy.DetailVideos;
import com.prirerel.utils.AppState;

import app.callback.AdCallback;

/**
 * Runs when appHelper calls back with a position, and opens DetailVideos at that video.
 */
class VideoDetailCallback implements AdCallback {
    final LatestVideosAdapter adapter;

    VideoDetailCallback(LatestVideosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, String type) {
        // AppState.videos is the list DetailVideos reads. It is refilled with the adapter's
        // current, possibly filtered, videos, which the "pos" extra indexes into.
        AppState.videos.clear();
        AppState.videos.addAll(adapter.videos);
        Intent intent = new Intent(adapter.context, DetailVideos.class);
        intent.putExtra("pos", adapter.findPositionById(adapter.getVideoId(position)));
        adapter.context.startActivity(intent);
    }
}
