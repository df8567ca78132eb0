package com.prirerel.utils;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Listener of the consent form that ConsentManager.showForm builds and loads. Once loaded the form
 * is shown (ConsentManager.showLoadedForm shows it). When it closes, the user's choice is kept and the
 * screen refreshes; if it fails, the screen refreshes with the status it had.
 */
class ConsentFormHandler extends ConsentFormListener {
    final ConsentManager manager;

    ConsentFormHandler(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentFormLoaded() {
        manager.showLoadedForm();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        ConsentInformation.getInstance(manager.context).setConsentStatus(consentStatus);
        manager.callback.onRefresh();
    }

    @Override
    public void onConsentFormError(String reason) {
        manager.callback.onRefresh();
    }
}
