package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the video's thumbnail image; the picked file comes back to
 * UploadVideoFragment.onActivityResult under UploadVideoFragment.pickThumbRequest.
 */
class BrowseThumbClickListener implements View.OnClickListener {
    final UploadVideoFragment fragment;

    BrowseThumbClickListener(UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, fragment.pickThumbRequest);
    }
}
