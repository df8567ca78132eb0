package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the ringtone's thumbnail image; the picked file comes back to
 * UploadRingFragment.onActivityResult under UploadRingFragment.pickWallRequest.
 */
class BrowseWallListener implements View.OnClickListener {
    final UploadRingFragment fragment;

    BrowseWallListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, fragment.pickWallRequest);
    }
}
