package com.prirerel.utils;

import com.google.android.gms.ads.AdListener;

/**
 * Holds the item tap that showAdThenCallback put off while the interstitial shows, and runs it
 * once the ad is closed or could not be loaded, so the tap is never lost.
 */
class PendingAdAction extends AdListener {
    final AppHelper helper;
    final int position;
    final String title;

    PendingAdAction(AppHelper helper, int position, String title) {
        this.helper = helper;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onAdClosed() {
        helper.callback.onItemClick(position, title);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        helper.callback.onItemClick(position, title);
    }
}
