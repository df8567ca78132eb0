/*
 * Handles SearchView input for SearchWallActivity. Only a submitted query acts: it starts a new
 * wallpaper search that replaces the old results. Typing alone does nothing.
 */
package com.prirerel.btsworldsarmy;

import androidx.appcompat.widget.SearchView;

import com.prirerel.utils.AppState;

class SearchWallQueryListener implements SearchView.OnQueryTextListener {
    final SearchWallActivity activity;

    SearchWallQueryListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.getSupportActionBar().setTitle(query);
        // Stored globally in AppState rather than on the activity.
        AppState.searchQuery = query;
        activity.items.clear();
        // The adapter can still be null before any results have been shown, so it is only notified
        // when it exists.
        if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
        activity.loadResults();
        // Returning true marks the submit as handled, so SearchView skips its default search
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
