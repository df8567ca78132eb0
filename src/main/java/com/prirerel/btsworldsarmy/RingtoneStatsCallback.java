/*
 * Handles the reply to a ringtone stats request of the kind named by type. "downloads" and "views"
 * raise the matching counter of the entry at position in AppState.ringtones and save it to the
 * favourites store; "push" appends the received ringtones and has DetailRingtone build its screen
 * from them.
 */
package com.prirerel.btsworldsarmy;

import app.common.interfaces.RingtoneLoadCallback;
import app.model.RingtoneItem;

import com.prirerel.utils.AppState;

import java.util.ArrayList;

class RingtoneStatsCallback implements RingtoneLoadCallback {
    final DetailRingtone ringtone;
    final String type;
    final int position;

    RingtoneStatsCallback(DetailRingtone ringtone, String type, final int position) {
        this.ringtone = ringtone;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onStart() {
        // Only screens opened from a push show the dialog, but onLoaded dismisses it every
        // time.
        if (ringtone.openedFromPush) {
            ringtone.loadingDialog.show();
        }
    }

    @Override
    public void onLoaded(String result, String responseCode, String message, ArrayList<RingtoneItem> ringtones) {
        ringtone.loadingDialog.dismiss();
        // Nothing changes unless result and response code are both "1" and at least one ringtone
        // came back; a type matching no case is ignored.
        if (result.equals("1") && responseCode.equals("1") && ringtones.size() > 0) {
            switch (type) {
                case "downloads":
                    // Counts are kept as strings, so each is parsed, incremented and stored back;
                    // e.g. "41" becomes "42".
                    int dc = Integer.parseInt(AppState.ringtones.get(position).getTotalDownloads());
                    dc = dc + 1;
                    AppState.ringtones.get(position).setTotalDownloads(dc + "");
                    ringtone.favoriteStore.updateValue(AppState.ringtones.get(position).getId(), AppState.ringtones.get(position).getTotalDownloads(), "downloads");
                    // Only downloads updates a visible counter here; views is saved without a text
                    // update.
                    ringtone.downloadsText.setText(AppState.ringtones.get(position).getTotalDownloads());
                    break;
                case "views":
                    int vc = Integer.parseInt(AppState.ringtones.get(position).getTotalViews());
                    vc = vc + 1;
                    AppState.ringtones.get(position).setTotalViews(vc + "");
                    ringtone.favoriteStore.updateValue(AppState.ringtones.get(position).getId(), AppState.ringtones.get(position).getTotalViews(), "views");
                    break;
                case "push":
                    // Appends the received ringtones to AppState.ringtones, then builds the screen
                    // at the first of them (the list may still hold items from before).
                    ringtone.position = AppState.ringtones.size();
                    AppState.ringtones.addAll(ringtones);
                    ringtone.populateRingtone();
                    break;
            }
        }
    }
}
