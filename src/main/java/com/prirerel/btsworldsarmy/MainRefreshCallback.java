package com.prirerel.btsworldsarmy;

import app.core.callback.RefreshCallback;

class MainRefreshCallback implements RefreshCallback {
    final MainActivity activity;
    MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Once refresh completes, the banner is shown first and setup finishes after it.
        activity.windowHelper.showBannerAd(activity.adContainer);
        activity.windowHelper.finishSetup();
    }
}
