package app.task;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.callback.RatingCallback;

/**
 * Sends a rating (get_rating) for a wallpaper, video or ringtone. The callback gets "1" if the
 * whole reply parsed, else "0", then the server's status and msg ("0" and "" unless a status record
 * arrived) and, when the status is "1", the item's new average rating (its rate_avg), else "".
 */
public class RatingTask extends ResultTask {

    private RatingCallback listener;
    private String rateAvg = "";

    public RatingTask(RatingCallback listener, RequestBody request) {
        super(null, request);
        this.listener = listener;
    }

    @Override
    void readRecord(JSONObject record) throws JSONException {
        rateAvg = record.getString("rate_avg");
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, status, message, rateAvg);
    }

}
