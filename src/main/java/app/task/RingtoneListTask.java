package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.interfaces.RingtoneLoadCallback;
import app.model.RingtoneItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Loads ringtone results from the server: the latest, popular, by-category and search lists, and
 * the single ringtone whose views (get_single_ringtone) or downloads (get_ringtone_download_id)
 * the server counts up. The callback gets "1" if the whole reply parsed, else "0", then the
 * server's status and msg ("0" and "" unless a status record arrived) and the ringtones read so far.
 */
@SuppressWarnings("deprecation")
public class RingtoneListTask extends AsyncTask<String, String, String> {

    private RingtoneLoadCallback listener;
    private RequestBody request;
    private String status = "0";
    private String message = "";
    private ArrayList<RingtoneItem> ringtones = new ArrayList<>();

    public RingtoneListTask(RingtoneLoadCallback listener, RequestBody request) {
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
                } else {
                    ringtones.add(ringtone(item));
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Reads one ringtone (HomeTask uses it too). As for wallpapers and videos,
     * spaces in the thumbnails become "%20" and an empty average rating becomes "0".
     */
    static RingtoneItem ringtone(JSONObject item) throws Exception {
        String ratingStr = item.getString("rate_avg");
        return new RingtoneItem(item.getString("id"), item.getString("cid"), item.getString("user_name"),
                item.getString("category_name"), item.getString("ringtone_type"), item.getString("ringtone_title"),
                item.getString("ringtone_url"), item.getString("ringtone_duration"),
                item.getString("ringtone_thumbnail_b").replace(" ", "%20"),
                item.getString("ringtone_thumbnail_s").replace(" ", "%20"), item.getString("tags"),
                ratingStr.equals("") ? "0" : ratingStr, item.getString("total_views"), item.getString("total_download"));
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onLoaded(s, status, message, ringtones);
        super.onPostExecute(s);
    }

}
