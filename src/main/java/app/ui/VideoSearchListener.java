/*
 * Opens SearchVideoActivity when a video query is submitted. The intent carries nothing; the query
 * is stored in the static AppState.searchQuery field.
 */
package app.ui;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.prirerel.btsworldsarmy.SearchVideoActivity;
import com.prirerel.utils.AppState;

class VideoSearchListener implements SearchView.OnQueryTextListener {
    final VideoListFragment fragment;

    VideoSearchListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stored before the activity is started, so the value is already in place when the new
        // screen launches.
        AppState.searchQuery = query;
        Intent searchIntent = new Intent(fragment.getActivity(), SearchVideoActivity.class);
        fragment.startActivity(searchIntent);
        // true marks the submit as handled; onQueryTextChange returns false so SearchView keeps
        // its default suggestion behaviour.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
