package com.prirerel.btsworldsarmy;

import android.widget.Toast;

import app.callback.ResultCallback;
import com.prirerel.utils.AppState;

class ProfileEditCallback implements ResultCallback {
    ProfileEditCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String respCode, String message) {
        // Dismissed first so the dialog closes on every outcome, including a server failure.
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            byte code = -1;
            // Maps respCode to code: "1" gives 0, "-1" gives 1, anything else stays -1. Cases are
            // hash values: "1" is 49, "-1" is 45*31+49 = 1444; equals rules out collisions.
            switch (respCode.hashCode()) {
                case 49: {
                    if (respCode.equals("1")) {
                        code = 0;
                    }
                    break;
                }
                case 1444: {
                    if (respCode.equals("-1")) {
                        code = 1;
                    }
                    break;
                }
            }
            if (code != 0) {
                if (code != 1) {
                    // Only this message text is shown on the email field; any other failure
                    // becomes a toast.
                    if (message.contains("Email address already used")) {
                        activity.emailEdit.setError(message);
                        activity.emailEdit.requestFocus();
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.activityHelper.showAlertDialog(activity.getString(R.string.error_unauth_access),
                            message);
                }
            } else {
                activity.saveProfileLocally();
                AppState.consentRequired = true;
                // Close this Activity
                activity.finish();
                // Show successful message
                Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        // Show progress dialog
        activity.progressDialog.show();
    }
    private final ProfileEditActivity activity;
}
