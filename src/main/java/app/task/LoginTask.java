package app.task;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.callback.LoginCallback;

/**
 * Logs the user in (user_login), from the login screen and, with the saved details, from the
 * splash. The callback gets "1" if the whole reply parsed, else "0", then the server's status and
 * msg ("0" and "" unless a status record arrived) and, when the status is "1", the user's id and
 * name from that record (else "" and "").
 */
public class LoginTask extends ResultTask {

    private LoginCallback listener;
    private String userId = "";
    private String userName = "";

    public LoginTask(LoginCallback listener, RequestBody request) {
        super(null, request);
        this.listener = listener;
    }

    @Override
    void readRecord(JSONObject record) throws JSONException {
        userId = record.getString("user_id");
        userName = record.getString("name");
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, status, message, userId, userName);
    }

}
