/*
 * Applies a category wallpaper load to ByCatWallActivity. onStart hides the grid and empty layout
 * behind the progress bar. onWallpapersLoaded appends the items, sets errorMessage and refreshes
 * the views.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

import app.model.WallItem;

class ByCatWallListCallback implements app.callback.WallLoadCallback {
    final ByCatWallActivity activity;

    ByCatWallListCallback(ByCatWallActivity byCatWallActivity) {
        this.activity = byCatWallActivity;
    }

    @Override
    public void onWallpapersLoaded(String success, String verifyStatus, String message, ArrayList<WallItem> wallItems) {
        // Anything other than "1", including "0" for a partial parse, drops the parsed items and
        // shows the server error text.
        if (success.equals("1")) {
            if (!verifyStatus.equals("-1")) {
                // The items are appended to the list the adapter reads. An empty result leaves the
                // list unchanged, and refreshAdapter then shows the no-wallpaper text set on the
                // next line.
                this.activity.walls.addAll(wallItems);
                this.activity.errorMessage = this.activity.getString(R.string.error_no_wall_found);
                this.activity.refreshAdapter();
            } else {
                this.activity.errorMessage = message;
                this.activity.appUtils.showAlertDialog(this.activity.getString(R.string.error_unauth_access), message);
                this.activity.updateEmptyState();
            }
        } else {
            this.activity.errorMessage = this.activity.getString(R.string.err_server);
            this.activity.updateEmptyState();
        }
        // Runs on every branch, so the spinner started in onStart is always hidden.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.recyclerView.setVisibility(View.GONE);
    }
}
