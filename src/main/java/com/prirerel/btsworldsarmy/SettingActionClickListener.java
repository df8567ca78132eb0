package com.prirerel.btsworldsarmy;

import android.view.View;

class SettingActionClickListener implements View.OnClickListener {
    
    final SettingActivity settingActivity;

    SettingActionClickListener(SettingActivity settingActivity) {

        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.showPrivacyPolicy();
    }
}
