/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon.adListeners), which no
 * registry reachable here serves. Only what the app uses: the listener of StartAppAd.showAd.
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

/**
 * Told what became of an ad that was asked to show.
 */
public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
