package com.prirerel.btsworldsarmy;

import app.core.callback.LoginCallback;
import core.base.items.UserInfo;
import com.prirerel.utils.AppState;

class SplashLoginListener implements LoginCallback {
    final SplashActivity splashActivity;

    SplashLoginListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void onStart() {
    }

    /**
     * Every outcome ends in openMain. Only when success and loginStatus are both "1" is
     * AppState.currentUser rebuilt, from the returned id and name plus the email, phone, city and
     * address saved in prefs, and loggedIn set. success must not be null.
     */
    public void onEnd(String success, String loginStatus, String message, String userId, String userName) {
        if (success.equals("1")) {
            if (loginStatus.equals("1")) {
                AppState.currentUser = new UserInfo(userId, userName, splashActivity.prefs.getEmail(), splashActivity.prefs.getPhone(), splashActivity.prefs.getCity(), splashActivity.prefs.getAddress());
                AppState.loggedIn = true;
                splashActivity.openMain();
                return;
            }
            splashActivity.openMain();
            return;
        }
        splashActivity.openMain();
    }
}
