/*
 * Forwards a grid tap on the wallpaper category list to the fragment's netHelper.
 */
package app.ui;

import android.view.View;

import com.prirerel.utils.RecyclerTouchListener;

class WallCatTouchListener implements RecyclerTouchListener.OnItemClickListener {
    final CategoryFragment wallFragment;

    WallCatTouchListener(CategoryFragment fragment) {
        this.wallFragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the position and an empty string, the same as VideoCatTouchListener does with its
        // apiClient.
        wallFragment.netHelper.showAdThenCallback(position, "");
    }
}
