/*
 * Forwards a grid tap on the video category list to the fragment's AppHelper.
 */
package app.ui;

import android.view.View;

import com.prirerel.utils.RecyclerTouchListener;

class VideoCatTouchListener implements RecyclerTouchListener.OnItemClickListener {
    final VideoCatFragment videoFragment;

    VideoCatTouchListener(VideoCatFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the position and an empty string; VideoCatItemListener ignores that second
        // argument.
        videoFragment.apiClient.showAdThenCallback(position, "");
    }
}
