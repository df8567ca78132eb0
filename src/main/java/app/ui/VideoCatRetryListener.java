/*
 * Sends the empty panel's retry button back to VideoCatFragment.loadCategories.
 */
package app.ui;

import android.view.View;

class VideoCatRetryListener implements View.OnClickListener {
    final VideoCatFragment videoFragment;

    VideoCatRetryListener(VideoCatFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Runs the full load again; offline this only refreshes the panel with the no-connection
        // text.
        videoFragment.loadCategories();
    }
}
