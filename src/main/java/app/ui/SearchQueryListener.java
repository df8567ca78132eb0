package app.ui;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final RingtoneCatFragment fragment;

    SearchQueryListener(RingtoneCatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Filters as the user types and returns true to mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // There is no adapter to filter until the categories have loaded (offline, or after a
        // failed load).
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling.
        return false;
    }
}
