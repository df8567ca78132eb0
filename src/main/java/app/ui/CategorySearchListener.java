package app.ui;

import androidx.appcompat.widget.SearchView;

class CategorySearchListener implements SearchView.OnQueryTextListener {
    final CategoryFragment fragment;

    CategorySearchListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke, including clearing to an empty query. There is no adapter to
        // filter until the categories have loaded (offline, or after a failed load).
        if (this.fragment.adapter != null) {
            this.fragment.adapter.getFilter().filter(newText);
            this.fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
