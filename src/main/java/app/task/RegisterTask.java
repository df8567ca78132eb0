package app.task;

import okhttp3.RequestBody;

import app.callback.ResultCallback;

/**
 * Registers a new user (user_register); the reply is a status record only.
 */
public class RegisterTask extends ResultTask {

    public RegisterTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

}
