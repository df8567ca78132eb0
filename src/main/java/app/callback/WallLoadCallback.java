package app.callback;

import java.util.ArrayList;

import app.model.WallItem;

/**
 * Receives the result of WallpaperListTask.
 */
public interface WallLoadCallback {

    /**
     * Called on the UI thread before the request is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result "1" if the whole reply parsed, else "0"
     * @param status the server's "success" value ("-1" means unauthorised)
     * @param msg    the server's message
     * @param items  the wallpapers parsed so far
     */
    void onWallpapersLoaded(String result, String status, String msg, ArrayList<WallItem> items);
}
