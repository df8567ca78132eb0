package com.prirerel.btsworldsarmy;

import android.view.View;

class SettingConsentClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingConsentClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to the activity's consentManager, which shows the consent form.
        this.activity.consentManager.showForm();
    }
}
