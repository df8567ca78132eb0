package com.prirerel.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;
import core.base.items.AppConfigItem;

/**
 * The app's local SQLite store: the user's favourite wallpapers, videos and
 * ringtones (whole items, so the favourites screen works offline) and the last backend settings
 * (so the About screen and the ads work offline too).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * One row per favourite. The type column is "wall", "video" or "ring"; columns an item type
     * does not have stay empty.
     */
    private static final String CREATE_FAVORITES = "CREATE TABLE IF NOT EXISTS favorites (type TEXT, id TEXT,"
            + " cat_id TEXT, user_name TEXT, cat_name TEXT, kind TEXT, title TEXT, url TEXT, media_id TEXT,"
            + " duration TEXT, image TEXT, image_small TEXT, tags TEXT, rate TEXT, views TEXT, downloads TEXT,"
            + " PRIMARY KEY (type, id))";

    /**
     * A single row mirroring the AppState settings that the settings request fills.
     */
    private static final String CREATE_SETTINGS = "CREATE TABLE IF NOT EXISTS settings (appName TEXT,"
            + " appLogo TEXT, appDescription TEXT, appVersion TEXT, company TEXT, contact TEXT, email TEXT,"
            + " website TEXT, privacyPolicy TEXT, bannerEnabled TEXT, rateText TEXT, nativeAdEnabled TEXT,"
            + " lastSearch TEXT, maxAdAttempts TEXT, publisherId TEXT, ringtoneAdEnabled TEXT,"
            + " videoAdEnabled TEXT, wallpaperAdEnabled TEXT)";

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "app_data.db", null, 1);
        this.context = context;
    }

    /**
     * MyApplication also calls this on an existing database, hence IF NOT EXISTS.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITES);
        db.execSQL(CREATE_SETTINGS);
    }

    /**
     * Only version 1 exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Callers look up with "wall"/"ring" and remove with "wallpaper"/"ringtone"; both name the
     * same favourites.
     */
    private static String normalize(String type) {
        return type.startsWith("wall") ? "wall" : type.startsWith("ring") ? "ring" : type;
    }

    public boolean isFavorite(String id, String type) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM favorites WHERE id = ? AND type = ?",
                new String[]{id, normalize(type)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Values in the column order of CREATE_FAVORITES.
     */
    private void insert(Object... row) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO favorites VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", row);
    }

    public void addFavorite(WallItem w) {
        insert("wall", w.getId(), w.getCatId(), w.getUploadBy(), w.getCategoryName(), "", "", "", "", "",
                w.getImage(), w.getImageUrl(), w.getTags(), w.getRate(), w.getViews(), w.getDownloads());
    }

    public void addFavorite(VideoItem v) {
        insert("video", v.getId(), v.getCatId(), v.getUploadBy(), v.getCategoryName(), v.getVideoType(),
                v.getTitle(), v.getVideoUrl(), v.getVideoId(), v.getDuration(), v.getImage(), v.getImageUrl(),
                v.getTags(), v.getRating(), v.getViews(), "");
    }

    public void addFavorite(RingtoneItem r) {
        insert("ring", r.getId(), r.getCatId(), r.getUploadedBy(), r.getCategoryName(), r.getRingtoneType(),
                r.getTitle(), r.getRingtoneUrl(), "", r.getDuration(), r.getCoverImageUrl(), r.getImageUrl(),
                r.getTags(), r.getRating(), r.getTotalViews(), r.getTotalDownloads());
    }

    public void removeFavorite(String id, String type) {
        getWritableDatabase().execSQL("DELETE FROM favorites WHERE id = ? AND type = ?", new Object[]{id, normalize(type)});
    }

    /**
     * Keeps a favourite's counter or rating in step with the detail screen. Callers pass no type,
     * so every kept item with this id is updated. Only the columns "views", "downloads" and
     * "rate" are accepted; any other name changes nothing.
     */
    public void updateValue(String id, String value, String column) {
        if (!Arrays.asList("views", "downloads", "rate").contains(column)) {
            return;
        }
        getWritableDatabase().execSQL("UPDATE favorites SET " + column + " = ? WHERE id = ?", new Object[]{value, id});
    }

    /**
     * The favourites of one type, oldest first.
     */
    private Cursor favorites(String type) {
        return getReadableDatabase().rawQuery("SELECT * FROM favorites WHERE type = ? ORDER BY rowid", new String[]{type});
    }

    public ArrayList<WallItem> getWallpapers() {
        ArrayList<WallItem> items = new ArrayList<>();
        Cursor c = favorites("wall");
        while (c.moveToNext()) {
            items.add(new WallItem(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(10),
                    c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15)));
        }
        c.close();
        return items;
    }

    public ArrayList<VideoItem> getVideos() {
        ArrayList<VideoItem> items = new ArrayList<>();
        Cursor c = favorites("video");
        while (c.moveToNext()) {
            items.add(new VideoItem(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11),
                    c.getString(12), c.getString(13), c.getString(14)));
        }
        c.close();
        return items;
    }

    public ArrayList<RingtoneItem> getRingtones() {
        ArrayList<RingtoneItem> items = new ArrayList<>();
        Cursor c = favorites("ring");
        while (c.moveToNext()) {
            items.add(new RingtoneItem(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                    c.getString(13), c.getString(14), c.getString(15)));
        }
        c.close();
        return items;
    }

    /**
     * Stores the settings now in AppState (filled by the settings request) as the one cached row.
     */
    public void saveSettings() {
        AppConfigItem a = AppState.appConfig;
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM settings");
        db.execSQL("INSERT INTO settings VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                a.getAppName(), a.getAppLogo(), a.getAppDescription(), a.getAppVersion(), a.getCompany(),
                a.getContact(), a.getEmail(), a.getWebsite(), a.getPrivacyPolicy(),
                String.valueOf(AppState.bannerEnabled), AppState.bannerAdId, String.valueOf(AppState.interstitialAdEnabled),
                AppState.interstitialAdId, String.valueOf(AppState.interstitialClickInterval), AppState.publisherId,
                String.valueOf(AppState.wallpaperDownloadEnabled), String.valueOf(AppState.ringtoneDownloadEnabled),
                String.valueOf(AppState.videoDownloadEnabled)});
    }

    /**
     * Loads the cached settings back into AppState, for screens opened offline. Returns false,
     * leaving AppState as it is, when nothing has been cached yet.
     */
    public boolean loadSettings() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM settings", null);
        boolean cached = c.moveToFirst();
        if (cached) {
            AppState.appConfig = new AppConfigItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8));
            AppState.bannerEnabled = Boolean.valueOf(c.getString(9));
            AppState.bannerAdId = c.getString(10);
            AppState.interstitialAdEnabled = Boolean.valueOf(c.getString(11));
            AppState.interstitialAdId = c.getString(12);
            AppState.interstitialClickInterval = c.getInt(13);
            AppState.publisherId = c.getString(14);
            AppState.wallpaperDownloadEnabled = Boolean.valueOf(c.getString(15));
            AppState.ringtoneDownloadEnabled = Boolean.valueOf(c.getString(16));
            AppState.videoDownloadEnabled = Boolean.valueOf(c.getString(17));
        }
        c.close();
        return cached;
    }

    /**
     * Called once the splash's first sync has succeeded: caches the settings it brought and
     * clears the sync-pending flag, so later starts skip the sync.
     */
    public void markSynced() {
        saveSettings();
        new PreferenceHelper(context).setSyncPending(false);
    }
}
