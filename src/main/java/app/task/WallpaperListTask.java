/*
 * Fetches a list of wallpapers in the background and delivers them, with the reply's status
 * record, to a WallLoadCallback. The listener's onStart runs from onPreExecute, before the
 * request. onWallpapersLoaded runs from onPostExecute, after doInBackground has filled every
 * field, so the callback sees the finished parse. The request body is supplied by the caller, and
 * the task only parses the reply into WallItem objects.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.WallLoadCallback;
import app.model.WallItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Loads wallpaper results from the server.
 */
@SuppressWarnings("deprecation")
public class WallpaperListTask extends AsyncTask<String, String, String> {

    private WallLoadCallback listener;
    private RequestBody request;
    /**
     * Stays "0" when the reply has no element with a "success" key; WallLoadListener treats "-1"
     * as unauthorized.
     */
    private String status = "0";
    private String message = "";
    /**
     * Items parsed before a failure remain in this list even though the result is then "0".
     */
    private ArrayList<WallItem> wallpapers = new ArrayList<>();

    public WallpaperListTask(WallLoadCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Any exception here or in the loop, such as a missing "total_download" key, lands in
            // the catch and turns the result into "0".
            String raw = ApiClient.send(AppState.apiUrl, request);
            JSONArray array = new JSONObject(raw).getJSONArray("FUNDRIVE_APP");

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);

                // Status records and wallpaper records share the same array; a later status record
                // overwrites an earlier one.
                if (item.has("success")) {
                    status = item.getString("success");
                    message = item.getString("msg");
                } else {
                    String id = item.getString("id");
                    String catId = item.getString("cid");
                    String userName = item.getString("user_name");
                    String catName = item.getString("category_name");
                    String imageBig = item.getString("wallpaper_thumbnail_b");
                    String imageSmall = item.getString("wallpaper_thumbnail_s");
                    String tags = item.getString("tags");

                    // Encodes spaces only, so "my wall.png" becomes "my%20wall.png".
                    imageBig = imageBig.replace(" ", "%20");
                    imageSmall = imageSmall.replace(" ", "%20");

                    String ratingStr = item.getString("rate_avg");
                    // A blank average rating becomes "0"; any other string is kept unchanged.
                    if (ratingStr.equals("")) {
                        ratingStr = "0";
                    }
                    String totalViews = item.getString("total_views");
                    String totalDownloads = item.getString("total_download");

                    wallpapers.add(new WallItem(id, catId, userName, catName, imageBig,
                            imageSmall, tags, ratingStr, totalViews, totalDownloads));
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
        // Called on the UI thread before the background work starts.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        // Passes "1" or "0", the last status and message seen, and the collected list.
        listener.onWallpapersLoaded(s, status, message, wallpapers);
        super.onPostExecute(s);
    }

}
