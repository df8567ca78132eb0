/*
 * Holds the LoginActivity passed in and, on any click, calls its openMainActivity with no checks
 * of its own.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

/**
 * Opens the main activity through LoginActivity.
 */
class LoginSkipClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSkipClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMainActivity();
    }
}
