/*
 * Handles the profile update reply for ProfileEditActivity. onStart shows the progress dialog, and
 * onResult dismisses it first, then branches on status and response code. Status "1" with code "1"
 * saves the profile locally, sets AppState.profileChanged, closes the screen and toasts the
 * message. Code "-1" shows an unauthorized access dialog, and other codes mark the email field or
 * toast the message. A status other than "1" shows a generic server error.
 */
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
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            switch (respCode) {
                case "1":
                    activity.saveProfileLocally();
                    // The flag is kept in static AppState, so it outlives this activity after
                    // finish.
                    AppState.profileChanged = true;
                    // Close this Activity
                    activity.finish();
                    // Show successful message
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "-1":
                    activity.activityHelper.showAlertDialog(activity.getString(R.string.error_unauth_access),
                            message);
                    break;
                default:
                    // Matching is by substring: a message containing "Email address already used"
                    // puts the error on the email field and focuses it, and any other message
                    // becomes a toast.
                    if (message.contains("Email address already used")) {
                        activity.emailEdit.setError(message);
                        activity.emailEdit.requestFocus();
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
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
