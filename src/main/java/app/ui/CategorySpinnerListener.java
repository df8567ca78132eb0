/*
 * Keeps UploadRingFragment.categoryId in step with the category spinner by reading the selected
 * position from categoryIds, which holds the ids in the same order as the spinner's names.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadRingFragment fragment;

    CategorySpinnerListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryId = fragment.categoryIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
