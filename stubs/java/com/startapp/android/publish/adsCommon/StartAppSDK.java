/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon), which no registry
 * reachable here serves. Only the member the app calls. An ad service: it contacts nobody.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * SDK set-up. There is nothing to set up, as {@link StartAppAd} shows no ads.
 */
public class StartAppSDK {

    private StartAppSDK() {
    }

    /** Accepts the app id and the return-ads flag; does nothing. */
    public static void init(Context context, String appId, boolean enableReturnAds) {
    }
}
