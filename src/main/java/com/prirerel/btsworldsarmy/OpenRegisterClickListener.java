/*
 * Click handler that starts RegisterActivity from the given LoginActivity. It does not finish the
 * login screen itself.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }


    @Override
    public void onClick(View view) {
        Intent signUp = new Intent(activity, RegisterActivity.class);
        activity.startActivity(signUp);
    }
}
