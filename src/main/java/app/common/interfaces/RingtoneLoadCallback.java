package app.common.interfaces;

import java.util.ArrayList;

import app.model.RingtoneItem;

/**
 * Receives the result of RingtoneListTask (lists, search, single ringtone, view and download counts).
 */
public interface RingtoneLoadCallback {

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
     * @param items  the ringtones parsed so far
     */
    void onLoaded(String result, String status, String msg, ArrayList<RingtoneItem> items);
}
