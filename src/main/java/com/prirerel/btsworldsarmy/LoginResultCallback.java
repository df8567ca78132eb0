/*
 * Finishes a login started from LoginActivity. The progress dialog is dismissed first. Status "1"
 * with result "1" builds the current user from the returned id and name plus the typed email, then
 * records the logged-in state in prefs and AppState before leaving the screen. A result other than
 * "1" toasts the server's msg, and any other status toasts a generic server error.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.widget.Toast;

import app.core.callback.LoginCallback;
import core.base.items.UserInfo;
import com.prirerel.utils.AppState;

class LoginResultCallback implements LoginCallback {
    final LoginActivity activity;
    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String result, String msg, String userid, String name) {
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            if (result.equals("1")) {
                AppState.currentUser = new UserInfo(userid, name, activity.emailField.getText().toString(), "", "",
                        "");
                // When checked, the user, the checkbox state and the typed password are saved.
                // When unchecked, only the remember flag is cleared.
                if (activity.rememberCheckBox.isChecked()) {
                    activity.prefs.saveLoginDetails(AppState.currentUser, activity.rememberCheckBox.isChecked(),
                            activity.passwordField.getText().toString());
                } else {
                    activity.prefs.setRememberMe(false);
                }
                activity.prefs.setLoggedIn(true);
                AppState.loggedIn = true;
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                // When the "from" extra is "app", finishing returns to the caller;
                // otherwise MainActivity is started.
                if (activity.from.equals("app")) {
                    activity.finish();
                } else {
                    Intent main = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // removes activities above it, instead of stacking a new one.
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(main);
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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
