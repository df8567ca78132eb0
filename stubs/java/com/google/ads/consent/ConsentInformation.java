/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only the members the app calls, under the library's names. It asks no
 * server: it keeps the status the app sets in SharedPreferences (so it survives restarts, as the
 * library's does) and answers every update request with it.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one consent record: the kept consent status and the debug geography.
 */
public class ConsentInformation {

    private static final String PREFS = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final Context context;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * The shared instance. A new one is made when the application changes (a new process, or a
     * new test), so the debug geography, which the library keeps in memory only, starts over.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /**
     * Answers at once with the kept status; the publisher ids are not checked.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    /** The kept status; UNKNOWN until one is set. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** Keeps {@code consentStatus} across restarts. */
    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    /**
     * Whether the user counts as inside the EEA (or unknown). With no server to place the user,
     * only the debug geography EEA (set with {@link #setDebugGeography}; DISABLED by default) does,
     * as {@link DebugGeography} says.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    /** Makes the user count as inside or outside the EEA (the app reads it back to decide). */
    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
