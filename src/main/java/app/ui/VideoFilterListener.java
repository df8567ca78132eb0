/*
 * Filters VideoFragment's video list as the search text changes; submitting adds nothing.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class VideoFilterListener implements SearchView.OnQueryTextListener {
    final VideoFragment fragment;

    VideoFilterListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Relies on the adapter that loadItems creates during onCreateView.
        this.fragment.adapter.getFilter().filter(newText);
        this.fragment.adapter.notifyDataSetChanged();
        return true;
    }
}
