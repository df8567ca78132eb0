/*
 * Starts a new ringtone search on submit. It sets the toolbar title and the shared
 * AppState.searchQuery, clears the current results, refreshes the adapter if one exists, and then
 * loads. Text changes return false and are not handled here.
 */
package com.prirerel.btsworldsarmy;

import androidx.appcompat.widget.SearchView;

import com.prirerel.utils.AppState;

class SearchRingtoneQueryListener implements SearchView.OnQueryTextListener {
    SearchRingtoneQueryListener(SearchRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.getSupportActionBar().setTitle(query);
        AppState.searchQuery = query;
        activity.ringtones.clear();
        // Skipped when no adapter has been created yet.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.loadRingtones();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
    final SearchRingtoneActivity activity;
}
