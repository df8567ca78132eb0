package app.adapter;

import android.view.View;

/**
 * Opens the tapped video, after an interstitial when one is due.
 */
class LatestVideoOpenListener implements View.OnClickListener {
    final LatestVideosAdapter adapter;
    final LatestVideosAdapter.VideoViewHolder holder;

    LatestVideoOpenListener(LatestVideosAdapter adapter, LatestVideosAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, not captured at bind time.
        adapter.appHelper.showAdThenCallback(holder.getAdapterPosition(), "");
    }
}
