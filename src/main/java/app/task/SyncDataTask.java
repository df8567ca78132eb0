package app.task;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.interfaces.SplashCallback;
import core.base.items.AppConfigItem;

import com.prirerel.utils.ApiClient;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

/**
 * Loads the backend's app settings (get_app_details) for the splash screen and fills AppState from
 * them. The callback gets "1" if the whole reply parsed, else "0", then the server's status and msg
 * ("0" and "" unless a status record arrived; "-1" means the app is not authorised).
 */
@SuppressWarnings("deprecation")
public class SyncDataTask extends AsyncTask<String, String, String> {

    private Context context;
    private SplashCallback listener;
    /**
     * {result, status, msg} from loadSettings.
     */
    private String[] outcome;

    public SyncDataTask(Context context, SplashCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        outcome = loadSettings(context);
        return outcome[0];
    }

    /**
     * Requests get_app_details and, when its status record says "1", sets AppState.appConfig, the
     * consent publisher id, the AdMob unit ids and switches and the three Download switches from
     * it. Shared with SettingsReloadTask and AboutLoadTask, which load the same settings.
     *
     * @return {result, status, msg}: result "1" if the whole reply parsed, else "0"
     */
    static String[] loadSettings(Context context) {
        String status = "0";
        String message = "";
        try {
            RequestBody request = new AppHelper(context).buildApiRequest("get_app_details", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", null, null);
            String raw = ApiClient.send(AppState.apiUrl, request);
            JSONArray array = new JSONObject(raw).getJSONArray("FUNDRIVE_APP");

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);

                if (item.has("success")) {
                    status = item.getString("success");
                    message = item.getString("msg");
                    // An unauthorised request ("-1") gets only its msg, no settings.
                    if (status.equals("1")) {
                        AppState.appConfig = new AppConfigItem(item.getString("app_name"), item.getString("app_logo"),
                                item.getString("app_description"), item.getString("app_version"),
                                item.getString("app_company"), item.getString("app_contact"), item.getString("app_email"),
                                item.getString("app_website"), item.getString("app_privacy_policy"));
                        AppState.publisherId = item.getString("publisher_id");
                        AppState.bannerEnabled = Boolean.parseBoolean(item.getString("banner_ad"));
                        AppState.bannerAdId = item.getString("banner_ad_id");
                        AppState.interstitialAdEnabled = Boolean.parseBoolean(item.getString("interstitial_ad"));
                        AppState.interstitialAdId = item.getString("interstitial_ad_id");
                        AppState.interstitialClickInterval = Integer.parseInt(item.getString("interstitial_ad_click"));
                        AppState.wallpaperDownloadEnabled = Boolean.parseBoolean(item.getString("wallpaper_download"));
                        AppState.ringtoneDownloadEnabled = Boolean.parseBoolean(item.getString("ringtone_download"));
                        AppState.videoDownloadEnabled = Boolean.parseBoolean(item.getString("video_download"));
                    }
                }
            }
            return new String[]{"1", status, message};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"0", status, message};
        }
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, outcome[1], outcome[2]);
        super.onPostExecute(s);
    }

}
