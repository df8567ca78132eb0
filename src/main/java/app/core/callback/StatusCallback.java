package app.core.callback;

/**
 * Receives the result of SettingsReloadTask and AboutLoadTask (the app details).
 */
public interface StatusCallback {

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
     */
    void onEnd(String result, String status, String msg);
}
