package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for the wallpaper image; the picked file comes back to
 * UploadFragment.onActivityResult under UploadFragment.pickImageRequest.
 */
class BrowseImageClickListener implements View.OnClickListener {
    final UploadFragment fragment;

    BrowseImageClickListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, fragment.pickImageRequest);
    }
}
