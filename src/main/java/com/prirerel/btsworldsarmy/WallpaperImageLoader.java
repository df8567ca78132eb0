/*
 * Downloads the image at the given URL off the main thread, decodes it into a bitmap and puts it
 * in the activity's crop view. The progress bar is shown before the download and hidden after it,
 * and imageLoaded records whether a bitmap was produced.
 */
package com.prirerel.btsworldsarmy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class WallpaperImageLoader extends AsyncTask<String, String, String> {
    final SetAsWallpaperActivity activity;
    Bitmap bitmap;
    final URL url;

    WallpaperImageLoader(SetAsWallpaperActivity activity, URL url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // On IOException, bitmap stays null. onPostExecute still runs in either case and sets
            // the bitmap, but marks imageLoaded true only when there is one.
            try (InputStream in = this.url.openConnection().getInputStream()) {
                // decodeStream returns null for data it cannot decode, so imageLoaded also ends
                // false in that case.
                this.bitmap = BitmapFactory.decodeStream(in);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground starts.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.cropView.setImageBitmap(this.bitmap);
        this.activity.imageLoaded = this.bitmap != null;
        super.onPostExecute(s);
    }
}
