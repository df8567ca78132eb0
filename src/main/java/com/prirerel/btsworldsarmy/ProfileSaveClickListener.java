/*
 * Save button handler. Field validation runs first, and updateProfile runs only if validation
 * passes and a network is available. With no network, a toast reports the missing connection. If
 * validation fails, nothing further happens here.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

class ProfileSaveClickListener implements View.OnClickListener {
    ProfileSaveClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateFields()) {
            if (activity.activityHelper.isNetworkAvailable()) {
                activity.updateProfile();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    private final ProfileEditActivity activity;
}
