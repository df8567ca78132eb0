/*
 * Sends the retry button of the wallpaper category screen back to CategoryFragment.loadCategories.
 */
package app.ui;

import android.view.View;

class WallCatRetryListener implements View.OnClickListener {
    final CategoryFragment wallFragment;

    WallCatRetryListener(CategoryFragment fragment) {
        this.wallFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reruns the fragment's whole load path.
        wallFragment.loadCategories();
    }
}
