package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Sends a request whose reply is a status record only (register, forgot password, profile,
 * profile update, feedback, uploads; login and rating read two more keys of it). The callback gets "1" if the whole reply parsed, else "0",
 * then the server's status ("1" means done) and msg ("0" and "" unless a status record arrived).
 */
@SuppressWarnings("deprecation")
public class ResultTask extends AsyncTask<String, String, String> {

    private ResultCallback listener;
    private RequestBody request;
    String status = "0";
    String message = "";

    public ResultTask(ResultCallback listener, RequestBody request) {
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
                    if (status.equals("1")) {
                        readRecord(item);
                    }
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Reads what a method's reply adds to a status record of "1"; the status-only methods add
     * nothing.
     */
    void readRecord(JSONObject record) throws JSONException {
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
