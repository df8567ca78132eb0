/*
 * Submit handler for registration. registerUser runs only when validateInputs passes and a network
 * is available; without a network, a short toast reports it. Failed validation stops here with no
 * further action.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

class RegisterSubmitClickListener implements View.OnClickListener {
    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInputs()) {
            if (activity.activityHelper.isNetworkAvailable()) {
                activity.registerUser();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.error_net_not_conn),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    private final RegisterActivity activity;
}
