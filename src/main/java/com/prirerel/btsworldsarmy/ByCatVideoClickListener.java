/*
 * Click handler that calls the activity's loadItems each time the view it is attached to is
 * clicked.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class ByCatVideoClickListener implements View.OnClickListener {
    ByCatVideoClickListener(ByCatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadItems();
    }
    final ByCatVideoActivity activity;
}
