package com.prirerel.btsworldsarmy;

import android.view.View;

import java.util.ArrayList;

class SearchWallResultListener implements core.base.listeners.WallLoadListener {
    final SearchWallActivity activity;

    SearchWallResultListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String status, String response, String msg, ArrayList<core.base.items.WallItem> Jsonarr) {
        if (status.equals("1")) {
            if (!response.equals("-1")) {
                activity.wallList.addAll(Jsonarr);
                activity.errorMessage = activity.getString(R.string.error_no_wall_found);
                activity.showResults();
            } else {
                activity.errorMessage = msg;
                activity.appHelper
                        .showMessage(activity.getString(R.string.error_unauth_access), msg);
                activity.showError();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.showError();
        }
        activity.progressBar.setVisibility(android.view.View.GONE);
    }
}
