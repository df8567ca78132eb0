/*
 * Calls loadVideos again on the same fragment when the retry button is tapped.
 */
package app.ui;

import android.view.View;

class VideoRetryListener implements View.OnClickListener {
    final VideoListFragment fragment;

    VideoRetryListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideos();
    }
}
