package app.adapter;

import android.view.View;

/**
 * Opens the tapped ringtone, after an interstitial when one is due.
 */
class LatestRingtoneOpenListener implements View.OnClickListener {
    final LatestRingtonesAdapter adapter;
    final LatestRingtonesAdapter.RingtoneViewHolder holder;

    LatestRingtoneOpenListener(LatestRingtonesAdapter adapter, LatestRingtonesAdapter.RingtoneViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, not captured at bind time.
        adapter.appHelper.showAdThenCallback(holder.getAdapterPosition(), "");
    }
}
