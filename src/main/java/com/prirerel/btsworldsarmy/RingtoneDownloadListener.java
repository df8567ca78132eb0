/*
 * Drives a progress dialog through one ringtone download and, on success, applies the file as
 * ringtone, notification or alarm sound. onStart closes DetailRingtone's bottom sheet and shows
 * the dialog, onProgress forwards each value, and onComplete acts on the status before dismissing
 * the dialog.
 */
package com.prirerel.btsworldsarmy;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.prirerel.utils.AppState;
import app.core.listeners.DownloadProgressListener;

class RingtoneDownloadListener implements DownloadProgressListener {
    final DetailRingtone ringtone;
    /**
     * Owned by the caller; this listener shows it in onStart, updates it in onProgress and
     * dismisses it in onComplete.
     */
    final ProgressDialog progressDialog;
    final String mediaType;
    final int position;

    RingtoneDownloadListener(DetailRingtone ringtone, ProgressDialog progressDialog, String mediaType, int position) {
        this.ringtone = ringtone;
        this.progressDialog = progressDialog;
        this.mediaType = mediaType;
        this.position = position;
    }

    @Override
    public void onProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void onStart() {
        ringtone.bottomSheetDialog.dismiss();
        progressDialog.show();
    }

    @Override
    public void onComplete(String status) {
        // Only the exact string "1" counts as success, so "0" or any other text shows the
        // download-error toast; status must not be null.
        if (status.equals("1")) {
            // Values other than "ring", "noti" and "alarm" do nothing beyond closing the dialog.
            // position indexes AppState.ringtones.
            switch (mediaType) {
                case "ring":
                    ringtone.setAsRingtoneFile(AppState.ringtones.get(position));
                    break;
                case "noti":
                    ringtone.setAsNotificationFile(AppState.ringtones.get(position));
                    break;
                case "alarm":
                    ringtone.setAsAlarmFile(AppState.ringtones.get(position));
                    break;
            }
        } else {
            Toast.makeText(ringtone, ringtone.getString(R.string.error_downloading_file), Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the dialog closes on success and on failure alike.
        progressDialog.dismiss();
    }
}
