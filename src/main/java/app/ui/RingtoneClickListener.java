/*
 * Handles a tap on a row of the home screen's ringtone list by passing the row position and the
 * kind string "ringtone" to netHelper.showAdThenCallback.
 */
package app.ui;

import android.view.View;

import com.prirerel.utils.RecyclerTouchListener;

class RingtoneClickListener implements RecyclerTouchListener.OnItemClickListener {
    final HomeFragment fragment;

    RingtoneClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        fragment.netHelper.showAdThenCallback(pos, "ringtone");
    }
}
