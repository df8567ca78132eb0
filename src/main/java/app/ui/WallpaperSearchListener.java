/*
 * Filters WallpaperFragment's wallpaper grid as the search text changes; a submit does nothing
 * extra.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class WallpaperSearchListener implements SearchView.OnQueryTextListener {
    final WallpaperFragment fragment;

    WallpaperSearchListener(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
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
