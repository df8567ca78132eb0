/*
 * Opens ByCatVideoActivity for the category at a given grid position, passing the category's id
 * and name as the extras "cid" and "cname".
 */
package app.ui;

import android.content.Intent;

import com.prirerel.btsworldsarmy.ByCatVideoActivity;

import app.callback.AdCallback;

class VideoCatItemListener implements AdCallback {
    final VideoCatFragment videoFragment;

    VideoCatItemListener(VideoCatFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(videoFragment.getContext(), ByCatVideoActivity.class);
        // The item is read from the current adapter, not from the categories list. The type
        // argument is not used.
        intent.putExtra("cid", videoFragment.adapter.getItem(position).getId());
        intent.putExtra("cname", videoFragment.adapter.getItem(position).getName());
        videoFragment.startActivity(intent);
    }
}
