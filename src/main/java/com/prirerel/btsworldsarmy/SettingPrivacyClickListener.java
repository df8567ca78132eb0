/*
 * Hands every click to showPrivacyPolicy on the SettingActivity given at construction, with no
 * checks of its own.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class SettingPrivacyClickListener implements View.OnClickListener {
    
    final SettingActivity settingActivity;

    SettingPrivacyClickListener(SettingActivity settingActivity) {

        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.showPrivacyPolicy();
    }
}
