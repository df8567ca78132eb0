/*
 * Switch listener that records the user's ad consent: checked sets PERSONALIZED and unchecked sets
 * NON_PERSONALIZED in ConsentInformation, obtained with the settings activity as context.
 */
package com.prirerel.btsworldsarmy;

import android.widget.CompoundButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class SettingConsentToggle implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settings;

    SettingConsentToggle(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ConsentInformation.getInstance(settings).setConsentStatus(ConsentStatus.PERSONALIZED);
        } else {
            ConsentInformation.getInstance(settings).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
    }
}
