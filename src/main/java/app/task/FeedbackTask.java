package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.ResultCallback;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Sends the user's feedback (get_feedback); the reply is a status record only.
 * The callback gets "1" if the whole reply parsed, else "0", then the server's status ("1" means
 * done) and msg ("0" and "" unless a status record arrived).
 */
@SuppressWarnings("deprecation")
public class FeedbackTask extends AsyncTask<String, String, String> {

    private ResultCallback listener;
    private RequestBody request;
    private String status = "0";
    private String message = "";

    public FeedbackTask(ResultCallback listener, RequestBody request) {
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
        listener.onResult(s, status, message);
        super.onPostExecute(s);
    }

}
