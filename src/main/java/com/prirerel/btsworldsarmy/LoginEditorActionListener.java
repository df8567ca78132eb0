/*
 * Submits the login form from the keyboard by calling LoginActivity.validateForm for the login
 * action id or IME_NULL.
 */
package com.prirerel.btsworldsarmy;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            activity.validateForm();
            // True tells the editor the action was handled; any other id returns false and keeps
            // the default handling.
            return true;
        }
        return false;
    }
}
