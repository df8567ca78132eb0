/*
 * Handles the registration reply for RegisterActivity. onStart shows the progress dialog, and
 * onResult dismisses it before branching on status and response code. Code "1" toasts the message
 * and opens LoginActivity. Code "-1" shows an unauthorized access dialog, and other codes put the
 * message on the email field or in a toast. A status other than "1" shows a generic server error
 * toast.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.widget.Toast;

import app.callback.ResultCallback;

class RegisterCallback implements ResultCallback {
    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String respCode, String message) {
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            switch (respCode) {
                case "1":
                    // Show success message
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                    // Navigate to login
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and
                    // removes the activities above it; finish then also closes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case "-1":
                    activity.activityHelper.showAlertDialog(activity.getString
                            (R.string.error_unauth_access), message);
                    break;
                default:
                    // Matching is by substring: any message containing "already" or "Invalid email
                    // format" is shown on the email field, which then takes focus, and every other
                    // message becomes a toast.
                    if (message.contains("already") || message.contains
                            ("Invalid email format")) {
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
    private final RegisterActivity activity;
}
