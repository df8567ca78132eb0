/*
 * Opens the About screen over the settings screen when its menu item is clicked, using the
 * settings activity as the launching context.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {
    
    final SettingActivity settingActivity;

    SettingAboutClickListener(SettingActivity settingActivity) {

        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // handle about menu item
        Intent aboutIntent = new Intent(settingActivity, AboutActivity.class);
        settingActivity.startActivity(aboutIntent);
    }
}
