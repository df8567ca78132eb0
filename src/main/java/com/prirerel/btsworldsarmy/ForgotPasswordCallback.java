/*
 * Reports a forgot-password request for LoginActivity. A progress dialog is shown while it runs.
 * Status "1" toasts the returned result and closes the forgot-password dialog; any other status
 * toasts a server error.
 */
package com.prirerel.btsworldsarmy;

import app.callback.ResultCallback;

class ForgotPasswordCallback implements ResultCallback {
    final LoginActivity activity;
    ForgotPasswordCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String msg, String result) {
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            activity.helper.showToast(result);
            activity.forgotPassDialog.dismiss();
        } else {
            activity.helper.showToast(activity.getString(R.string.err_server));
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
