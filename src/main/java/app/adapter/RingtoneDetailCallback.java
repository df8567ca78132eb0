package app.adapter;

import android.content.Intent;

import com.prirerel.btsworldsarmy.DetailRingtone;
import com.prirerel.utils.AppState;

import app.callback.AdCallback;

/**
 * Runs when appHelper calls back with a position, and opens DetailRingtone at that ringtone.
 */
class RingtoneDetailCallback implements AdCallback {
    final LatestRingtonesAdapter adapter;

    RingtoneDetailCallback(LatestRingtonesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, String type) {
        // AppState.ringtones is the list DetailRingtone reads. It is refilled with the adapter's
        // current, possibly filtered, ringtones, which the "pos" extra indexes into.
        AppState.ringtones.clear();
        AppState.ringtones.addAll(adapter.ringtones);
        Intent intent = new Intent(adapter.context, DetailRingtone.class);
        intent.putExtra("pos", position);
        adapter.context.startActivity(intent);
    }
}
