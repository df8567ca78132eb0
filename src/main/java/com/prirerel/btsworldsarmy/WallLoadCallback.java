package com.prirerel.btsworldsarmy;

import java.util.ArrayList;

import app.model.WallItem;

/**
 * Carries the wallpaper task's progress and result back to the activity's views.
 */
class WallLoadCallback implements app.callback.WallLoadCallback {
    final ByCatWallActivity activity;

    WallLoadCallback(ByCatWallActivity byCatWallActivity) {
        this.activity = byCatWallActivity;
    }

    @Override
    public void onWallpapersLoaded(String success, String verifyStatus, String message, ArrayList<WallItem> wallItems) {
        // success and verifyStatus must not be null. A verifyStatus of "-1" means an unauthorized
        // request.
        if (success.equals("1")) {
            if (!verifyStatus.equals("-1")) {
                this.activity.walls.addAll(wallItems);
                // Set before refreshing, so an empty result reads "no wallpaper found".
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
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public void onStart() {
        this.activity.progressBar.setVisibility(0);
        this.activity.emptyLayout.setVisibility(8);
        this.activity.recyclerView.setVisibility(8);
    }
}
