package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the category grid as the user types. Submit returns false, leaving the SearchView's
 * default handling in place.
 */
class VideoCatQueryListener implements SearchView.OnQueryTextListener {
    final VideoCatFragment videoFragment;

    VideoCatQueryListener(VideoCatFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // There is no adapter to filter until the categories have loaded (offline, or after a
        // failed load).
        if (videoFragment.adapter != null) {
            videoFragment.adapter.getFilter().filter(newText);
            videoFragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
