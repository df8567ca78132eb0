package app.task;

import okhttp3.RequestBody;

import app.callback.ResultCallback;

/**
 * Saves the edited profile (user_profile_update); the reply is a status record only.
 */
public class UpdateProfileTask extends ResultTask {

    public UpdateProfileTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

}
