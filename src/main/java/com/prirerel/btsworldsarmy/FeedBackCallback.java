/*
 * Receives the feedback request's result for FeedBackActivity. onStart shows the activity's
 * progress dialog, and onResult dismisses it and then reports the outcome with a toast or an
 * alert.
 */
package com.prirerel.btsworldsarmy;

import android.widget.Toast;

import app.callback.ResultCallback;

class FeedBackCallback implements ResultCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }


    @Override
    public void onResult(String service, String code, String msg) {
        activity.progressDialog.dismiss();
        // Any service value other than "1" gets only the generic server-error toast. Within "1",
        // code "1" first clears the three form fields and then toasts the message, "-1" shows an
        // alert instead, and any other code only toasts.
        if (service.equals("1")) {


            switch (code) {
                case "1":
                    activity.addressField.setText("");
                    activity.emailField.setText("");
                    activity.nameField.setText("");
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    break;
                case "-1":
                    activity.helper.showAlertDialog(activity.getString(R.string.error_unauth_access), msg);
                    break;
                default:
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    break;
            }

        } else {

            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onStart() {
        activity.progressDialog.show();
    }


}
