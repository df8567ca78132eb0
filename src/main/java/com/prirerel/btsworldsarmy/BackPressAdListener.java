package com.prirerel.btsworldsarmy;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Listener of the StartApp exit ad that each screen requests in onBackPressed, just before
 * super.onBackPressed() finishes it. Its callbacks arrive after the screen has finished, so there
 * is nothing left for them to do and every body is empty. One class serves every screen, so it
 * takes any Context.
 */
class BackPressAdListener implements AdDisplayListener {
    final Context context;

    BackPressAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void adHidden(Ad ad) {

    }

    @Override
    public void adDisplayed(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {

    }

    @Override
    public void adNotDisplayed(Ad ad) {

    }
}
