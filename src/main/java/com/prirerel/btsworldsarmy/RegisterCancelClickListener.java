/*
 * Cancel button handler that finishes RegisterActivity, returning to the screen beneath it.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
    RegisterCancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
    private final RegisterActivity activity;
}
