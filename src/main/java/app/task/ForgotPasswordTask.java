package app.task;

import okhttp3.RequestBody;

import app.callback.ResultCallback;

/**
 * Asks the server to mail the user's password (user_forgot_pass); the reply is a status record
 * only.
 */
public class ForgotPasswordTask extends ResultTask {

    public ForgotPasswordTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

}
