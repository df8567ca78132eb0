/*
 * Reruns loadWalls on the same LatestWallFragment when the retry button is tapped.
 */
package app.ui;

import android.view.View;

class WallRetryListener implements View.OnClickListener {
    final LatestWallFragment fragment;

    WallRetryListener(LatestWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadWalls();
    }
}
