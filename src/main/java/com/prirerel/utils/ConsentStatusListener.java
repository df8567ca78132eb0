package com.prirerel.utils;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Answer to ConsentManager.requestUpdate. A user in the EEA who has not answered yet is shown the
 * consent form; everyone else, and a failed update, goes straight on to the screen's refresh, so
 * its ads load with the status already kept.
 */
class ConsentStatusListener implements ConsentInfoUpdateListener {
    final ConsentManager manager;

    ConsentStatusListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (manager.isInEea() && consentStatus == ConsentStatus.UNKNOWN) {
            manager.showForm();
        } else {
            manager.callback.onRefresh();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        manager.callback.onRefresh();
    }
}
