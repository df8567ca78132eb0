/*
 * Opens VideosActivity from the home screen's video more-button, using the fragment's activity as
 * context; the intent carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.prirerel.btsworldsarmy.VideosActivity;

class OpenVideosListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenVideosListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), VideosActivity.class);
        fragment.startActivity(intent);
    }
}
