/*
 * Fetches the three latest-content lists in one request on a background thread and hands them to
 * the callback on the main thread. doInBackground reads wallpapers, then ringtones, then videos,
 * and appends each item to the task's lists. Ringtone rows are read with
 * RingtoneListTask.ringtone. onPostExecute passes those lists to onHomeLoaded. Because the
 * sections are read in that order, a parse failure in the ringtone section leaves wallpapers
 * filled and videos empty, with the result "0".
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.HomeLoadCallback;
import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Loads the home screen (get_home): one reply whose FUNDRIVE_APP is an object holding the three
 * sections AppState names (latest wallpapers, ringtones and videos), not an array with a status
 * record. The callback gets "1" if the whole reply parsed, else "0", and the items read so far.
 */
@SuppressWarnings("deprecation")
public class HomeTask extends AsyncTask<String, String, String> {

    private HomeLoadCallback listener;
    private RequestBody request;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private ArrayList<WallItem> wallpapers = new ArrayList<>();
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private ArrayList<RingtoneItem> ringtones = new ArrayList<>();

    public HomeTask(HomeLoadCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String raw = ApiClient.send(AppState.apiUrl, request);
            // getJSONObject throws if FUNDRIVE_APP is absent or is an array, so a reply in the
            // status-record shape ends with "0" and empty lists.
            JSONObject sections = new JSONObject(raw).getJSONObject("FUNDRIVE_APP");

            // Each section key must be present; a missing key throws and skips every section after
            // it.
            JSONArray array = sections.getJSONArray(AppState.latestWallpaperKey);
            for (int i = 0; i < array.length(); i++) {
                wallpapers.add(wall(array.getJSONObject(i)));
            }
            array = sections.getJSONArray(AppState.latestRingtoneKey);
            for (int i = 0; i < array.length(); i++) {
                ringtones.add(RingtoneListTask.ringtone(array.getJSONObject(i)));
            }
            array = sections.getJSONArray(AppState.latestVideoKey);
            for (int i = 0; i < array.length(); i++) {
                videos.add(video(array.getJSONObject(i)));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Reads one wallpaper with WallpaperListTask's keys and rules ("%20" thumbnails, empty rating "0").
     */
    private static WallItem wall(JSONObject item) throws Exception {
        // Any missing key throws out of doInBackground, so one bad item ends the whole home load
        // with "0", not just that item.
        String ratingStr = item.getString("rate_avg");
        // The thumbnails get only replace(" ", "%20"), so other characters that need URL encoding
        // pass through unchanged.
        return new WallItem(item.getString("id"), item.getString("cid"), item.getString("user_name"),
                item.getString("category_name"), item.getString("wallpaper_thumbnail_b").replace(" ", "%20"),
                item.getString("wallpaper_thumbnail_s").replace(" ", "%20"), item.getString("tags"),
                ratingStr.equals("") ? "0" : ratingStr, item.getString("total_views"), item.getString("total_download"));
    }

    /**
     * Reads one video with VideoListTask's keys and rules ("%20" thumbnails, empty rating "0").
     */
    private static VideoItem video(JSONObject item) throws Exception {
        String ratingStr = item.getString("rate_avg");
        // Unlike wall, this reads no total_download but adds video_type, video_title, video_url,
        // video_id and video_duration, in VideoItem's constructor order.
        return new VideoItem(item.getString("id"), item.getString("cid"), item.getString("user_name"),
                item.getString("category_name"), item.getString("video_type"), item.getString("video_title"),
                item.getString("video_url"), item.getString("video_id"), item.getString("video_duration"),
                item.getString("video_thumbnail_b").replace(" ", "%20"),
                item.getString("video_thumbnail_s").replace(" ", "%20"), item.getString("tags"),
                ratingStr.equals("") ? "0" : ratingStr, item.getString("total_views"));
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        // The arguments go as wallpapers, videos, ringtones, which differs from the order the
        // sections are parsed in.
        listener.onHomeLoaded(s, wallpapers, videos, ringtones);
        super.onPostExecute(s);
    }

}
