/*
 * Switch listener that turns push subscription on or off through OneSignal and saves the same
 * choice in the settings prefs, keeping both in step.
 */
package com.prirerel.btsworldsarmy;

import android.widget.CompoundButton;

class SettingNotificationToggle implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settings;

    SettingNotificationToggle(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        com.onesignal.OneSignal.setSubscription(isChecked);
        settings.prefs.setNotification(isChecked);
    }
}
