/*
 * Receives the wallpaper search result for SearchWallActivity. It follows the same steps as the
 * video search listener: onStart shows the spinner and hides the empty view and list.
 * onWallpapersLoaded then either appends results and shows them, or records an error and updates
 * visibility. The spinner is hidden at the end in every case.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

class SearchWallResultListener implements app.callback.WallLoadCallback {
    final SearchWallActivity activity;

    SearchWallResultListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onWallpapersLoaded(String status, String response, String msg, ArrayList<app.model.WallItem> wallItems) {
        // "1" is success; response "-1" inside it marks a refused request whose msg also appears
        // in an alert dialog.
        if (status.equals("1")) {
            if (!response.equals("-1")) {
                // Appends to items. A fresh search starts empty only because the query listener
                // clears the list before loading.
                activity.items.addAll(wallItems);
                activity.errorMessage = activity.getString(R.string.error_no_wall_found);
                activity.showResults();
            } else {
                activity.errorMessage = msg;
                activity.helper
                        .showAlertDialog(activity.getString(R.string.error_unauth_access), msg);
                activity.updateVisibility();
            }
        } else {
            // Any status other than "1" is treated as a server error, whatever response holds.
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateVisibility();
        }
        // Placed after all branches so the spinner is hidden on success, refusal and failure
        // alike.
        activity.progressBar.setVisibility(View.GONE);
    }
}
