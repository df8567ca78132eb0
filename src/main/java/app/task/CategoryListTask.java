/*
 * Runs one category request on a background thread and reports to the callback on the main thread.
 * onPreExecute calls onStart, and doInBackground posts the request body to AppState.apiUrl. It
 * then splits the FUNDRIVE_APP array into the status record and category rows. onPostExecute hands
 * the collected fields to onResponse. The fields carry results from the background thread to
 * onPostExecute.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.CategoryCallback;
import app.model.CategoryItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppState;

/**
 * Loads a category list (wall_cat_list, ringtone_cat_list or video_cat_list) from the server.
 * The callback gets "1" if the whole reply parsed, else "0", then the server's status and msg
 * ("0" and "" unless a status record arrived) and the categories read so far.
 */
@SuppressWarnings("deprecation")
public class CategoryListTask extends AsyncTask<String, String, String> {

    private CategoryCallback listener;
    private RequestBody request;
    /**
     * Stays "0" until a record with a success key is read, so a reply that fails before that
     * record reports these defaults.
     */
    private String status = "0";
    private String message = "";
    /**
     * Filled in reply order, so rows added before a parse error still reach the callback alongside
     * result "0".
     */
    private ArrayList<CategoryItem> categories = new ArrayList<>();

    public CategoryListTask(CategoryCallback listener, RequestBody request) {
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

                // A status record found anywhere in the array is picked up. If several appear,
                // each overwrites status and message, so the last one wins.
                if (item.has("success")) {
                    status = item.getString("success");
                    message = item.getString("msg");
                } else {
                    categories.add(new CategoryItem(item.getString("cid"), item.getString("category_name"),
                            item.getString("category_image")));
                }
            }
            // Reaching here means every record parsed; a missing key such as cid throws
            // JSONException and yields "0".
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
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
        listener.onResponse(s, status, message, categories);
        super.onPostExecute(s);
    }

}
