/*
 * Filters the activity's adapter on every change of the search text. Submit returns false, so the
 * SearchView's default submit handling applies.
 */
package com.prirerel.btsworldsarmy;

import androidx.appcompat.widget.SearchView;

class ByCatRingSearchQueryListener implements SearchView.OnQueryTextListener {
    ByCatRingSearchQueryListener(ByCatRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.getFilter().filter(newText);
        activity.adapter.notifyDataSetChanged();
        // Returning true marks each text change as handled here.
        return true;
    }
    final ByCatRingActivity activity;
}
