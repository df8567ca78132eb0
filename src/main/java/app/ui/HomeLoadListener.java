/*
 * Receives the home request's outcome and fills HomeFragment's three sections. It appends to the
 * fragment's lists, puts new adapters on the views and hides each section whose list is empty.
 * Failures only dismiss the dialog and show a toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;

import java.util.ArrayList;

import app.callback.HomeLoadCallback;
import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;
import app.adapter.HomeVideoPagerAdapter;
import app.adapter.RingtonesAdapter;
import app.adapter.WallpapersAdapter;

class HomeLoadListener implements HomeLoadCallback {
    final HomeFragment fragment;

    HomeLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomeLoaded(String success, ArrayList<WallItem> wallList, ArrayList<VideoItem> videoList, ArrayList<RingtoneItem> ringtoneList) {
        // getActivity() is null once the fragment has been detached; the whole reply is then
        // dropped, including the dialog dismissal.
        if (fragment.getActivity() != null) {
            fragment.progressDialog.dismiss();

            // Only "1" counts as success; any other value shows the server error toast and leaves
            // lists and adapters unchanged.
            if (success.equals("1")) {
                // Results are appended, so the fragment lists grow by these counts rather than
                // being replaced.
                fragment.wallItems.addAll(wallList);
                fragment.ringtoneItems.addAll(ringtoneList);
                fragment.videoItems.addAll(videoList);

                // Each section gets a new adapter over the fragment's own list, which onResume
                // later refreshes.
                fragment.wallAdapter = new WallpapersAdapter(fragment.getActivity(), fragment.wallItems);
                fragment.wallRecycler.setAdapter(fragment.wallAdapter);

                // An empty list hides its container. For example, zero wallpapers hides the
                // wallpaper section while the other two sections still appear.
                if (fragment.wallItems.size() == 0) {
                    fragment.wallLayout.setVisibility(View.GONE);
                } else {
                    fragment.wallLayout.setVisibility(View.VISIBLE);
                }

                fragment.ringtoneAdapter = new RingtonesAdapter(fragment.getActivity(), fragment.ringtoneItems);
                fragment.ringtoneRecycler.setAdapter(fragment.ringtoneAdapter);

                if (fragment.ringtoneItems.size() == 0) {
                    fragment.ringtoneLayout.setVisibility(View.GONE);
                } else {
                    fragment.ringtoneLayout.setVisibility(View.VISIBLE);
                }

                fragment.videoAdapter = new HomeVideoPagerAdapter(fragment.getActivity(), fragment.videoItems);
                fragment.videoPager.setAdapter(fragment.videoAdapter);


                if (fragment.videoItems.size() == 0) {
                    fragment.videoLayout.setVisibility(View.GONE);
                } else {
                    fragment.videoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        // Shows the dialog before the request; onHomeLoaded dismisses it once a result arrives.
        fragment.progressDialog.show();
    }
}
