package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.core.callback.StatusCallback;

/**
 * Reloads the backend's app settings (get_app_details) when the main screen opens, so AppState
 * holds the current ad ids and switches, Download switches and about details before content loads.
 * The callback gets "1" if the whole reply parsed, else "0", then the server's status and msg
 * ("0" and "" unless a status record arrived; "-1" means the app is not authorised).
 */
@SuppressWarnings("deprecation")
public class SettingsReloadTask extends AsyncTask<String, String, String> {

    private Context context;
    private StatusCallback listener;
    /**
     * {result, status, msg} from SyncDataTask.loadSettings.
     */
    private String[] outcome;

    public SettingsReloadTask(Context context, StatusCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        outcome = SyncDataTask.loadSettings(context);
        return outcome[0];
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, outcome[1], outcome[2]);
        super.onPostExecute(s);
    }

}
