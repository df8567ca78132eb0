package app.task;

import android.content.Context;

import app.core.callback.StatusCallback;

/**
 * Reloads the backend's app settings (get_app_details) for the About screen, which then shows
 * AppState.appConfig; the same load as SettingsReloadTask.
 */
public class AboutLoadTask extends SettingsReloadTask {

    public AboutLoadTask(Context context, StatusCallback listener) {
        super(context, listener);
    }

}
