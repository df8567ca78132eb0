/*
 * Opens RingtoneActivity from the home screen's ringtone more-button, using the fragment's
 * activity as the intent's context; the intent carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.prirerel.btsworldsarmy.RingtoneActivity;

class OpenRingtonesListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenRingtonesListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), RingtoneActivity.class);
        fragment.startActivity(intent);
    }
}
