/*
 * Runs RingtoneCatFragment.loadCategories again on every click of the view it is attached to.
 */
package app.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RingtoneCatFragment fragment;

    RetryClickListener(RingtoneCatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCategories();
    }
}
