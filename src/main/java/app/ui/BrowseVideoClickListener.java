package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the video file; the picked file comes back to
 * UploadVideoFragment.onActivityResult under UploadVideoFragment.pickVideoRequest.
 */
class BrowseVideoClickListener implements View.OnClickListener {
    final UploadVideoFragment fragment;

    BrowseVideoClickListener(UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        fragment.startActivityForResult(intent, fragment.pickVideoRequest);
    }
}
