/*
 * Streams a ringtone from its URL into a fixed folder on external storage on a background thread.
 * onPreExecute calls onStart, and doInBackground copies the body in 4096-byte chunks. After each
 * chunk it publishes a percentage, which onProgressUpdate parses back to an int for the listener.
 * onPostExecute reports the result.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.core.listeners.DownloadProgressListener;

/**
 * Downloads a ringtone file, given as execute(url), to
 * {@code <external storage>/FunDrive/Ringtone/<last URL segment>}, where DetailRingtone's set-as
 * methods read it. Progress goes to onProgress as 0..100 (only when the server sends a length);
 * onComplete gets "1" when the whole file was written, else "0".
 */
@SuppressWarnings("deprecation")
public class RingtoneDownloadTask extends AsyncTask<String, String, String> {

    private DownloadProgressListener listener;

    public RingtoneDownloadTask(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String url = params[0];
            File folder = new File(Environment.getExternalStorageDirectory(), "FunDrive/Ringtone");
            // mkdirs creates missing parents and does nothing for an existing folder; if the
            // folder cannot be made, opening the output stream throws and the result is "0".
            folder.mkdirs();
            // The file name is everything after the last '/', e.g. .../tones/bell.mp3 gives
            // bell.mp3; an existing file of that name is overwritten.
            File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));

            URLConnection connection = new URL(url).openConnection();
            // getContentLength returns -1 when the server sends no length, which is the case the
            // length > 0 check skips.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
                if (length > 0) {
                    // total * 100 is computed as a long, so it does not overflow int for files
                    // over about 21 MB; e.g. 2048 of 8192 bytes publishes "25".
                    publishProgress(String.valueOf(total * 100 / length));
                }
            }
            output.close();
            input.close();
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
    protected void onProgressUpdate(String... values) {
        listener.onProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onComplete(s);
        super.onPostExecute(s);
    }

}
