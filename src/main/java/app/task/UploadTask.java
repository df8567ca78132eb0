package app.task;

import okhttp3.RequestBody;

import app.callback.ResultCallback;

/**
 * Uploads a wallpaper, ringtone or video with its files (upload_wallpaper, upload_ringtone,
 * upload_video); the reply is a status record only.
 */
public class UploadTask extends ResultTask {

    public UploadTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

}
