package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.callback.RatingCallback;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Sends a rating (get_rating) for a wallpaper, video or ringtone. The callback gets "1" if the
 * whole reply parsed, else "0", then the server's status and msg ("0" and "" unless a status record
 * arrived) and, when the status is "1", the item's new average rating (its rate_avg), else "".
 */
@SuppressWarnings("deprecation")
public class RatingTask extends AsyncTask<String, String, String> {

    private RatingCallback listener;
    private RequestBody request;
    private String status = "0";
    private String message = "";
    private String rateAvg = "";

    public RatingTask(RatingCallback listener, RequestBody request) {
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
                    // A refused rating ("0", "-1") carries no average.
                    if (status.equals("1")) {
                        rateAvg = item.getString("rate_avg");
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
        listener.onEnd(s, status, message, rateAvg);
        super.onPostExecute(s);
    }

}
