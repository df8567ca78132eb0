/*
 * Fetches a list of videos off the UI thread and hands the parsed result to a VideoLoadCallback.
 * AsyncTask runs onPreExecute, then doInBackground, then onPostExecute. The listener's onStart
 * therefore runs before the request, and onVideosLoaded runs only after parsing has finished
 * writing the status, message and videos fields. doInBackground sends the request and walks the
 * reply's top-level array, splitting status records from video records. An AsyncTask instance can
 * be executed only once, so each load needs a new task.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.VideoLoadCallback;
import app.model.VideoItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Loads video results from the server.
 */
@SuppressWarnings("deprecation")
public class VideoListTask extends AsyncTask<String, String, String> {

    private VideoLoadCallback listener;
    private RequestBody request;
    /**
     * Keeps "0" unless a reply element carries a "success" key; VideoLoadListener treats "-1" here
     * as an unauthorized reply.
     */
    private String status = "0";
    private String message = "";
    /**
     * Filled inside the parse loop; if parsing fails partway, the items added before the failure
     * stay here, but VideoLoadListener ignores them because the result is then "0".
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoListTask(VideoLoadCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The reply text must be a JSON object holding the array key used below. Any
            // exception, from the network call, bad JSON or a missing key such as "cid", goes to
            // the catch and yields "0".
            String raw = ApiClient.send(AppState.apiUrl, request);
            JSONArray array = new JSONObject(raw).getJSONArray("FUNDRIVE_APP");

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);

                // An element holding "success" is a status record, not a video. If several appear,
                // the last one's values win.
                if (item.has("success")) {
                    status = item.getString("success");
                    message = item.getString("msg");
                } else {
                    String id = item.getString("id");
                    String catId = item.getString("cid");
                    String userName = item.getString("user_name");
                    String catName = item.getString("category_name");
                    String videoType = item.getString("video_type");
                    String videoTitle = item.getString("video_title");
                    String videoUrl = item.getString("video_url");
                    String videoId = item.getString("video_id");
                    String videoDuration = item.getString("video_duration");
                    String videoThumbBig = item.getString("video_thumbnail_b");
                    String videoThumbSmall = item.getString("video_thumbnail_s");
                    String tags = item.getString("tags");

                    // Spaces in thumbnail URLs are percent-encoded, so "a b.jpg" becomes
                    // "a%20b.jpg"; no other character is changed.
                    videoThumbBig = videoThumbBig.replace(" ", "%20");
                    videoThumbSmall = videoThumbSmall.replace(" ", "%20");

                    String ratingStr = item.getString("rate_avg");
                    // An empty rating is stored as "0", so "" becomes "0" while "3.5" is kept as
                    // it is.
                    if (ratingStr.equals("")) {
                        ratingStr = "0";
                    }
                    String totalViews = item.getString("total_views");

                    videos.add(new VideoItem(id, catId, userName, catName, videoType, videoTitle, videoUrl,
                            videoId, videoDuration, videoThumbBig, videoThumbSmall, tags, ratingStr, totalViews));
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the listener can show its loading state
        // first.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        // s is "1" or "0" from doInBackground; status and message come from the last status
        // record, or stay "0" and "" if none arrived.
        listener.onVideosLoaded(s, status, message, videos);
        super.onPostExecute(s);
    }

}
