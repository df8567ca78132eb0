package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the ringtone audio file; the picked file comes back to
 * UploadRingFragment.onActivityResult under UploadRingFragment.pickRingRequest.
 */
class BrowseRingListener implements View.OnClickListener {
    final UploadRingFragment fragment;

    BrowseRingListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        fragment.startActivityForResult(intent, fragment.pickRingRequest);
    }
}
