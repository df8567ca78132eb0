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
                    // Messages about an existing or badly formatted email are matched by substring
                    // and shown on the email field; anything else becomes a toast.
                    if (message.contains("already") || message.contains
                            ("Invalid email format")) {
                        activity.emailEdit.setError(message);
                        activity.emailEdit.requestFocus();
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.activityHelper.showAlertDialog(activity.getString
                            (R.string.error_unauth_access), message);
                }
            } else {
                // Show success message
                Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                        .show();
                // Navigate to login
                Intent intent = new Intent(activity, LoginActivity.class);
                // If a login screen is already in the task, CLEAR_TOP finishes every screen above
                // it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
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
