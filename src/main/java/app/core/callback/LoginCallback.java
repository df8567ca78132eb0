package app.core.callback;

/**
 * Receives the result of LoginTask.
 */
public interface LoginCallback {

    /**
     * Called on the UI thread before the login is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result   "1" if the whole reply parsed, else "0"
     * @param status   the server's "success" value ("1" logged in, "-1" unauthorised)
     * @param msg      the server's message
     * @param userId   the user's id, when logged in
     * @param userName the user's name, when logged in
     */
    void onEnd(String result, String status, String msg, String userId, String userName);
}
