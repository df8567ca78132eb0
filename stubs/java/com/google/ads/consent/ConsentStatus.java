/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only what the app uses: the three consent states.
 */
package com.google.ads.consent;

/**
 * The user's answer to the ad-consent question; UNKNOWN until the app or the form sets one.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
