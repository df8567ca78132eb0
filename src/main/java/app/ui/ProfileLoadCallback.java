package app.ui;

import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;

import app.callback.ResultCallback;

/**
 * Handles the profile request. It shows a server error unless success is "1", and redraws the
 * profile only when result is also "1".
 */
class ProfileLoadCallback implements ResultCallback {
    final ProfileFragment fragment;

    ProfileLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String success, String result, String msg) {
        // A reply that arrives after the user left the screen finds the fragment detached, where
        // getString would throw and the dialog's window is gone with its activity.
        if (!fragment.isAdded()) {
            return;
        }
        // Dismissed first so the dialog closes on every outcome.
        fragment.progressDialog.dismiss();

        if (!success.equals("1")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        } else if (result.equals("1")) {
            fragment.showProfile();
        }
    }

    @Override
    public void onStart() {
        fragment.progressDialog.show();
    }
}
