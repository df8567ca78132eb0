/*
 * Opens WallpaperActivity, with no extras, when the view it is attached to on HomeFragment is
 * clicked.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.prirerel.btsworldsarmy.WallpaperActivity;

class OpenWallpaperListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenWallpaperListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the fragment's activity as the context, so the fragment must be attached when the
        // click happens.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), WallpaperActivity.class));
    }
}
