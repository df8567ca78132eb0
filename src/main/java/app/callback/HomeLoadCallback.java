package app.callback;

import java.util.ArrayList;

import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;

/**
 * Receives the result of HomeTask.
 */
public interface HomeLoadCallback {

    /**
     * Called on the UI thread before the request is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result     "1" if the whole reply parsed, else "0"
     * @param wallpapers the home screen's wallpapers
     * @param videos     the home screen's videos
     * @param ringtones  the home screen's ringtones
     */
    void onHomeLoaded(String result, ArrayList<WallItem> wallpapers, ArrayList<VideoItem> videos, ArrayList<RingtoneItem> ringtones);
}
