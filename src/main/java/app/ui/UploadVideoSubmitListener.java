/*
 * Checks the upload form when the submit button is tapped and then calls
 * UploadVideoFragment.uploadVideo. The checks run in order: sign-in, network, thumbnail, then the
 * text fields for URL sources. The first check that fails stops the rest.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppState;

class UploadVideoSubmitListener implements View.OnClickListener {
    final UploadVideoFragment fragment;

    UploadVideoSubmitListener(UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A user who is not signed in is handed to AppHelper.onLogoutClick instead of getting an
        // error message.
        if (AppState.loggedIn) {
            if (fragment.apiClient.isNetworkAvailable()) {
                // A thumbnail is required for every source type, and it is checked before anything
                // else in the form.
                if (fragment.thumbPath.equals("")) {
                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.select_thumb), Toast.LENGTH_SHORT).show();
                } else if (fragment.sourceType.equals("local")) {
                    fragment.uploadVideo();
                } else {
                    // Values are trimmed, so input made only of spaces counts as empty. Tags are
                    // optional.
                    if (!fragment.urlInput.getText().toString().trim().isEmpty() &&
                            !fragment.titleInput.getText().toString().trim().isEmpty() &&
                            !fragment.durationInput.getText().toString().trim().isEmpty()) {

                        fragment.uploadVideo();
                    } else {
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().
                                getString(R.string.fill_details), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().
                        getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.apiClient.onLogoutClick();
        }
    }
}
