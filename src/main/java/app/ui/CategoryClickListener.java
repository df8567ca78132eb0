/*
 * Opens one category's ringtone list: for an adapter position it reads that item's id and name
 * from RingtoneCatFragment's adapter and starts ByCatRingActivity with them as the "cid" and
 * "cname" extras.
 */
package app.ui;

import android.content.Intent;

import com.prirerel.btsworldsarmy.ByCatRingActivity;

import app.callback.AdCallback;

class CategoryClickListener implements AdCallback {
    final RingtoneCatFragment fragment;

    CategoryClickListener(RingtoneCatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * actionid is not read; only the position decides which category opens.
     */
    @Override
    public void onItemClick(int position, String actionid) {
        Intent intent = new Intent(fragment.getContext(), ByCatRingActivity.class);
        // The position indexes the adapter's items through getItem.
        intent.putExtra("cid", fragment.adapter.getItem(position).getId());
        intent.putExtra("cname", fragment.adapter.getItem(position).getName());
        fragment.startActivity(intent);
    }
}
