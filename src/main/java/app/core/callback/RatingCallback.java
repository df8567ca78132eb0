package app.core.callback;

/**
 * Receives the result of RatingTask.
 */
public interface RatingCallback {

    /**
     * Called on the UI thread before the rating is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result  "1" if the whole reply parsed, else "0"
     * @param status  the server's "success" value ("1" stored, "-1" unauthorised)
     * @param msg     the server's message
     * @param rateAvg the item's new average rating
     */
    void onEnd(String result, String status, String msg, String rateAvg);
}
