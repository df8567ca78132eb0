/*
 * Opens the detail screen for a tapped ringtone or video on HomeFragment, passing the list through
 * AppState and the index as the "pos" extra.
 */
package app.ui;

import android.content.Intent;

import com.prirerel.btsworldsarmy.DetailRingtone;
import com.prirerel.btsworldsarmy.DetailVideos;
import com.prirerel.utils.AppState;

import app.callback.AdCallback;

class ItemOpenListener implements AdCallback {
    final HomeFragment fragment;

    ItemOpenListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent;
        // A type other than "ringtone" or "video" opens nothing.
        switch (type) {
            case "ringtone":
                // The list is cleared before copying so the shared list matches the fragment's
                // list exactly, which keeps "pos" a valid index into it.
                AppState.ringtones.clear();
                AppState.ringtones.addAll(this.fragment.ringtoneItems);
                intent = new Intent(this.fragment.getActivity(), DetailRingtone.class);
                intent.putExtra("pos", position);
                this.fragment.startActivity(intent);
                break;
            case "video":
                AppState.videos.clear();
                AppState.videos.addAll(this.fragment.videoItems);
                intent = new Intent(this.fragment.getActivity(), DetailVideos.class);
                intent.putExtra("pos", position);
                this.fragment.startActivity(intent);
                break;
        }
    }
}
