/*
 * Checks the email field on click: blank input shows a short toast, otherwise the text goes to
 * LoginActivity.requestPasswordReset.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

class EmailSubmitListener implements View.OnClickListener {
    final LoginActivity activity;
    final AppCompatEditText emailField;

    EmailSubmitListener(LoginActivity activity, AppCompatEditText emailField) {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View v) {
        if (emailField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
        } else {
            activity.requestPasswordReset(emailField.getText().toString());
        }
    }
}
