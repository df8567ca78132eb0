/*
 * Routes a click on its view to LoginActivity.validateForm; the clicked view itself is not used.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateForm();
    }
}
