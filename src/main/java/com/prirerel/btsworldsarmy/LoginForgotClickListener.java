/*
 * Opens the forgot-password dialog through LoginActivity.showForgotPasswordDialog when its view is
 * clicked; the view is ignored.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class LoginForgotClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showForgotPasswordDialog();
    }
}
