/*
 * Validates the upload form before UploadRingFragment.upload runs. The checks go in order: login,
 * network, a picked thumbnail, then, for the server source only, non-blank URL, title and
 * duration; the first failing check shows its message and stops.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppState;

class SubmitClickListener implements View.OnClickListener {
    final UploadRingFragment fragment;

    SubmitClickListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When loggedIn is false, onLogoutClick runs instead of an upload.
        if (AppState.loggedIn) {
            if (fragment.api.isNetworkAvailable()) {
                if (fragment.thumbPath.equals("")) {
                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.select_thumb), Toast.LENGTH_SHORT).show();
                } else if (fragment.sourceType.equals("local")) {
                    fragment.upload();
                } else if (fragment.ringUrlEdit.getText().toString().trim().isEmpty() || fragment.titleEdit.getText().toString().trim().isEmpty() || fragment.durationEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.fill_details), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.upload();
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.api.onLogoutClick();
        }
    }
}
