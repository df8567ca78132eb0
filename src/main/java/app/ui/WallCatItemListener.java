/*
 * Opens ByCatWallActivity for the wallpaper category at a given grid position, passing its id and
 * name as "cid" and "cname".
 */
package app.ui;

import android.content.Intent;

import com.prirerel.btsworldsarmy.ByCatWallActivity;

import app.callback.AdCallback;

class WallCatItemListener implements AdCallback {
    final CategoryFragment wallFragment;

    WallCatItemListener(CategoryFragment fragment) {
        this.wallFragment = fragment;
    }

    @Override
    public void onItemClick(int position, String source) {
        Intent intent = new Intent(wallFragment.getContext(), ByCatWallActivity.class);
        // Reads the item from the fragment's adapter at the given position; the source argument is
        // not used.
        intent.putExtra("cid", wallFragment.adapter.getItem(position).getId());
        intent.putExtra("cname", wallFragment.adapter.getItem(position).getName());
        wallFragment.startActivity(intent);
    }
}
