package com.prirerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import core.base.items.UserInfo;

/**
 * The app's saved flags and login, in the SharedPreferences file "login" that AppHelper also
 * writes. The keys "rem", "uid", "user" (the login email) and "pass" are AppHelper's, so its
 * logout clears the same saved login that this class fills.
 */
public class PreferenceHelper {

    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public String getEmail() {
        return prefs.getString("user", "");
    }

    public String getPassword() {
        return prefs.getString("pass", "");
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public String getCity() {
        return prefs.getString("city", "");
    }

    public String getAddress() {
        return prefs.getString("address", "");
    }

    /**
     * Keeps the user's details and password, so the splash can log in again at the next start
     * and the login form can be filled in when remember-me is on.
     */
    public void saveLoginDetails(UserInfo user, boolean remember, String password) {
        prefs.edit()
                .putString("uid", user.getId())
                .putString("user", user.getEmail())
                .putString("pass", password)
                .putString("phone", user.getPhone())
                .putString("city", user.getCity())
                .putString("address", user.getAddress())
                .putBoolean("rem", remember)
                .apply();
    }

    public boolean isRememberMe() {
        return prefs.getBoolean("rem", false);
    }

    public void setRememberMe(boolean remember) {
        prefs.edit().putBoolean("rem", remember).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged", loggedIn).apply();
    }

    /**
     * True until the intro has been shown once.
     */
    public boolean isFirstRun() {
        return prefs.getBoolean("first", true);
    }

    public void setFirstRun(boolean firstRun) {
        prefs.edit().putBoolean("first", firstRun).apply();
    }

    /**
     * True until the first successful sync at the splash; DatabaseHelper.markSynced clears it.
     */
    public boolean isSyncPending() {
        return prefs.getBoolean("sync", true);
    }

    void setSyncPending(boolean pending) {
        prefs.edit().putBoolean("sync", pending).apply();
    }

    /**
     * Push notifications are on until the user turns them off in the settings.
     */
    public boolean isNotificationEnabled() {
        return prefs.getBoolean("noti", true);
    }

    public void setNotification(boolean enabled) {
        prefs.edit().putBoolean("noti", enabled).apply();
    }
}
