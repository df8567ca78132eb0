/*
 * Stores the id of the chosen category in UploadFragment.selectedCategory whenever its category
 * spinner selection changes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Listener for category spinner selection */
class WallUploadCategoryListener implements AdapterView.OnItemSelectedListener {
    final UploadFragment wallUploadFragment;

    WallUploadCategoryListener(UploadFragment fragment) {
        this.wallUploadFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Expects categoryIds to hold one id per spinner entry, in spinner order. A position past
        // its end throws IndexOutOfBoundsException.
        wallUploadFragment.selectedCategory = wallUploadFragment.categoryIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Intentionally left empty
    }
}
