/*
 * Holds process-wide static settings and data shared by the app's screens. These cover the API
 * address, list keys, the loaded configuration, the item lists, the signed-in user, ad settings
 * and feature flags. Callers read and write the fields directly; nothing here synchronizes or
 * persists them. The detail callbacks index the wallpapers list by position, so its order must
 * stay stable while a detail screen is open.
 */
package com.prirerel.utils;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;

public class AppState implements Serializable {

    // Set api url
    public static String apiUrl
            = "https://backend.example/apps/btsworldsnew/api.php";

    // Internal keys
    public static String latestWallpaperKey = "wallpaper_latest";
    /**
     * Key strings naming the latest-item lists, kept beside the wallpaper key above.
     */
    public static String latestVideoKey = "video_latest";
    public static String latestRingtoneKey = "latest_ringtone";

    // Set app configuration item
    public static core.base.items.AppConfigItem appConfig;

    // Global store for wallpaper items
    public static ArrayList<WallItem> wallpapers = new ArrayList<>();

    // Global store for video items
    public static ArrayList<VideoItem> videos = new ArrayList<>();

    // Global store for ringtone items
    public static ArrayList<RingtoneItem> ringtones = new ArrayList<>();

    /**
     * Starts as a user built from six empty strings rather than null, so reads before sign-in do
     * not throw.
     */
    public static core.base.items.UserInfo currentUser = new core.base.items.UserInfo("", "", "", "", "", "");

    // Set ID for push notification
    public static String videoId = "0";

    /**
     * Starts as "0", like videoId, until an ID is assigned.
     */
    public static String ringtoneId = "0";

    // Query for search wallpapers activity
    public static String searchQuery = "";

    /**
     * Boxed Booleans start non-null here; assigning null would make an unboxing read throw.
     */
    public static Boolean profileChanged = false;

    public static Boolean loggedIn = false;

    public static Boolean bannerEnabled = true;

    public static Boolean interstitialAdEnabled = true;

    /**
     * Publisher ID that ConsentManager sends when it requests a consent update; empty until set.
     */
    public static String publisherId = "";

    public static String bannerAdId = "";

    public static String interstitialAdId = "";

    public static Boolean ringtoneDownloadEnabled = true;

    public static Boolean wallpaperDownloadEnabled = true;

    public static Boolean videoDownloadEnabled = true;

    /**
     * Shared click counter kept beside the interstitial interval below.
     */
    public static int itemClickCount = 0;

    /**
     * Interval value that defaults to 3 and is paired with itemClickCount above.
     */
    public static int interstitialClickInterval = 3;
}
