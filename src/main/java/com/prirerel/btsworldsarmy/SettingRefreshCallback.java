/*
 * Refresh callback that re-syncs SettingActivity's consent switch through updateConsentSwitch
 * whenever a refresh is reported.
 */
package com.prirerel.btsworldsarmy;

import core.base.listeners.RefreshCallback;

class SettingRefreshCallback implements RefreshCallback {
    final SettingActivity settings;

    SettingRefreshCallback(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onRefresh() {
        settings.updateConsentSwitch();
    }
}
