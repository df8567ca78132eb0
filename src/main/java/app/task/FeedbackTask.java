package app.task;

import okhttp3.RequestBody;

import app.callback.ResultCallback;

/**
 * Sends the user's feedback (get_feedback); the reply is a status record only.
 */
public class FeedbackTask extends ResultTask {

    public FeedbackTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

}
