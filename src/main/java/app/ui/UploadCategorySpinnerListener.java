/*
 * Copies the id of the chosen category into UploadVideoFragment.categoryId whenever the category
 * spinner selection changes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

class UploadCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadVideoFragment uploadFragment;

    UploadCategorySpinnerListener(UploadVideoFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes categoryIds, which UploadCategoryResponseHandler fills in the same
        // order as the spinner's names.
        uploadFragment.categoryId = uploadFragment.categoryIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
