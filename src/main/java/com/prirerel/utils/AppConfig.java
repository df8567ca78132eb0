package com.prirerel.utils;

public class AppConfig {

    public static String serverStatus = "1";

    public static String jsonUrl = "https://config.example/bts_worlds.json";

    public static String forceUpdate = "0";

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /** Base URL of the About screen's logo (the settings' app_logo is appended). */
    public static String imageUrl = "https://images.example/apps/btsworldsnew/images/";

}
