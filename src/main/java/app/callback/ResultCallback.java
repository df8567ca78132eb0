package app.callback;

/**
 * Receives the outcome of a task that only reports success or failure (uploads, register, profile, feedback, forgot password).
 */
public interface ResultCallback {

    /**
     * Called on the UI thread before the request is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result "1" if the whole reply parsed, else "0"
     * @param status the server's "success" value ("1" success, "-1" unauthorised)
     * @param msg    the server's message
     */
    void onResult(String result, String status, String msg);
}
