/*
 * Reruns loadRingtones on the same fragment when the retry button is tapped.
 */
package app.ui;

import android.view.View;

class RingtoneRetryListener implements View.OnClickListener {
    final RingtoneListFragment fragment;

    RingtoneRetryListener(RingtoneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadRingtones();
    }
}
