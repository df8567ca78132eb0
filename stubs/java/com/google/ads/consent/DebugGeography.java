/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only what the app uses: the debug geography values.
 */
package com.google.ads.consent;

/**
 * Where the consent service should take the user to be, for testing. DISABLED means "use the real
 * location"; this stand-in has none, so it counts as outside the EEA.
 */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
