package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.callback.LoginCallback;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Logs the user in (user_login), from the login screen and, with the saved details, from the
 * splash. The callback gets "1" if the whole reply parsed, else "0", then the server's status and
 * msg ("0" and "" unless a status record arrived) and, when the status is "1", the user's id and
 * name from that record (else "" and "").
 */
@SuppressWarnings("deprecation")
public class LoginTask extends AsyncTask<String, String, String> {

    private LoginCallback listener;
    private RequestBody request;
    private String status = "0";
    private String message = "";
    private String userId = "";
    private String userName = "";

    public LoginTask(LoginCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String raw = ApiClient.send(AppState.apiUrl, request);
            JSONArray array = new JSONObject(raw).getJSONArray("FUNDRIVE_APP");

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);

                if (item.has("success")) {
                    status = item.getString("success");
                    message = item.getString("msg");
                    // A refused login carries only its msg.
                    if (status.equals("1")) {
                        userId = item.getString("user_id");
                        userName = item.getString("name");
                    }
                }
            }
            return "1";
        } catch (Exception en) {
            en.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, status, message, userId, userName);
        super.onPostExecute(s);
    }

}
