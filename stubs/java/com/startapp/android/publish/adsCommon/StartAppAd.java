/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), which no registry
 * reachable here serves. Only the members the app calls. An ad service that shows nothing: no ad
 * is ever loaded, so every show reports "not displayed".
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * A full-screen ad. The app makes one as a field initialiser, before its activity is attached, so
 * the constructor does not touch the context.
 */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** Shows no ad; returns false, as the library does when no ad is ready. */
    public boolean showAd() {
        return false;
    }

    /** Shows no ad and tells {@code listener} so at once. */
    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    /** Turns off the splash ad; there is none, so it does nothing. */
    public static void disableSplash() {
    }
}
