/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only what the app uses: the listener of the consent form.
 */
package com.google.ads.consent;

/**
 * Told what happens to a {@link ConsentForm}. As in the library, an abstract class whose methods
 * do nothing, so a listener overrides only what it needs.
 */
public abstract class ConsentFormListener {

    /** The form is ready to be shown. */
    public void onConsentFormLoaded() {
    }

    /** The form is on screen. */
    public void onConsentFormOpened() {
    }

    /** The form was closed with the status the user chose; {@code userPrefersAdFree} if they asked for no ads. */
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form could not be loaded or shown. */
    public void onConsentFormError(String reason) {
    }
}
