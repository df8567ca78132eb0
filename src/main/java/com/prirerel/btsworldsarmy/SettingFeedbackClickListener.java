/*
 * Opens the feedback screen over the settings screen when its menu item is clicked, using the
 * settings activity as the launching context.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.view.View;

class SettingFeedbackClickListener implements View.OnClickListener {
    
    final SettingActivity settingActivity;

    SettingFeedbackClickListener(SettingActivity settingActivity) {

        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // handle feedback menu item
        Intent i = new Intent(settingActivity, FeedBackActivity.class);
        settingActivity.startActivity(i);
    }
}
