/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only what the app uses: the answer to a consent-info update request.
 */
package com.google.ads.consent;

/**
 * Told the outcome of {@link ConsentInformation#requestConsentInfoUpdate}.
 */
public interface ConsentInfoUpdateListener {

    /** The update succeeded; {@code consentStatus} is the status now kept. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The update failed; {@code reason} says why. */
    void onFailedToUpdateConsentInfo(String reason);
}
