/*
 * Click handler that makes ByCatRingActivity run loadItems again, whatever view was clicked.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class ByCatRingClickListener implements View.OnClickListener {
    final ByCatRingActivity activity;
    ByCatRingClickListener(ByCatRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadItems();
    }
}
