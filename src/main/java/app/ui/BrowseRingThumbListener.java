package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the ringtone's thumbnail image; the picked file comes back to
 * UploadRingFragment.onActivityResult under UploadRingFragment.pickThumbRequest.
 */
class BrowseRingThumbListener implements View.OnClickListener {
    final UploadRingFragment fragment;

    BrowseRingThumbListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, fragment.pickThumbRequest);
    }
}
