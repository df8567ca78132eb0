/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), which no registry
 * reachable here serves. Only what the app uses: the ad type that AdDisplayListener is told about.
 */
package com.startapp.android.publish.adsCommon;

/**
 * An ad, as handed to {@link com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener}.
 */
public abstract class Ad {
}
