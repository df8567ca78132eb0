/*
 * Filters the wall activity's adapter as the search text changes and leaves submit to the
 * SearchView's default handling.
 */
package com.prirerel.btsworldsarmy;

import androidx.appcompat.widget.SearchView;

class ByCatWallQueryListener implements SearchView.OnQueryTextListener {
    final ByCatWallActivity activity;

    ByCatWallQueryListener(ByCatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        this.activity.adapter.getFilter().filter(text);
        // Returning true marks each text change as handled by this listener.
        this.activity.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        return false;
    }
}
