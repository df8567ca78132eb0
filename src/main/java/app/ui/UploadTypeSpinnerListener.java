/*
 * Maps the source type spinner position to UploadVideoFragment.sourceType and shows either the
 * file picker section or the URL section.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

class UploadTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadVideoFragment uploadFragment;

    UploadTypeSpinnerListener(UploadVideoFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the sources list built in
        // UploadVideoFragment.onCreateView: Local, Server, Youtube, Vimeo, Dailymotion. Any other
        // position changes nothing.
        switch (position) {
            case 0:
                // Only "local" shows the file section. Every other type shows the URL section, and
                // UploadVideoSubmitListener then requires URL, title and duration.
                uploadFragment.sourceType = "local";
                uploadFragment.urlLayout.setVisibility(View.GONE);
                uploadFragment.fileLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                uploadFragment.sourceType = "server_url";
                uploadFragment.urlLayout.setVisibility(View.VISIBLE);
                uploadFragment.fileLayout.setVisibility(View.GONE);
                break;
            case 2:
                uploadFragment.sourceType = "youtube";
                uploadFragment.urlLayout.setVisibility(View.VISIBLE);
                uploadFragment.fileLayout.setVisibility(View.GONE);

                break;
            case 3:
                uploadFragment.sourceType = "vimeo";
                uploadFragment.urlLayout.setVisibility(View.VISIBLE);
                uploadFragment.fileLayout.setVisibility(View.GONE);

                break;

            case 4:
                uploadFragment.sourceType = "dailymotion";
                uploadFragment.urlLayout.setVisibility(View.VISIBLE);
                uploadFragment.fileLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
