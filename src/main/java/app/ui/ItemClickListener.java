/*
 * Hands a tapped row's position, with an empty action id, to apiClient.showAdThenCallback on
 * RingtoneCatFragment; the tapped view is unused.
 */
package app.ui;

import android.view.View;

import com.prirerel.utils.RecyclerTouchListener;

class ItemClickListener implements RecyclerTouchListener.OnItemClickListener {
    final RingtoneCatFragment fragment;

    ItemClickListener(RingtoneCatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, final int position) {
        fragment.apiClient.showAdThenCallback(position, "");
    }
}
