/*
 * Lets the user crop the image whose URL arrives in the "url" extra and set the crop as the device
 * wallpaper. onCreate starts a WallpaperImageLoader for that URL and wires the browse button.
 * setAsWallpaper runs SetWallpaperTask, which first shows a non-cancelable progress dialog. On the
 * main thread, the task then takes the cropped bitmap from cropView, passes it to
 * WallpaperManager, shows a toast and finishes the activity.
 */
package com.prirerel.btsworldsarmy;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.prirerel.utils.AppHelper;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.net.URL;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SetAsWallpaperActivity extends AppCompatActivity {

    CropImageView cropView;
    AppHelper helper;
    String imageUrl="";
    Boolean imageLoaded=false;
    AppCompatButton browseButton;
    MaterialProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_as_wallpaper);

        Toolbar toolbar = findViewById(R.id.toolbar_setaswall);
        toolbar.setTitle(getResources().getString(R.string.set_wallpaper));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        helper=new AppHelper(this);
        helper.setRtlLayoutDirection(getWindow());
        helper.applyToolbarStyle(getWindow(), toolbar);
        Intent intent=getIntent();
        // getStringExtra gives null when the extra is absent. In that case the catch-all in
        // loadImage logs the failure from building the URL.
        imageUrl=intent.getStringExtra("url");
        cropView=findViewById(R.id.CropImageView);
        progressBar=findViewById(R.id.pb_setaswall);
        loadImage(imageUrl);

        browseButton=findViewById(R.id.button_upload_ring_browse);
        browseButton.setOnClickListener(new WallpaperClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                // Returning true marks the Up press as handled, so the superclass is not
                // consulted.
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has the signature of a view click handler; the view argument is not read.
     */
    public void setAsWallpaper(View view) {

        SetWallpaperTask task = new SetWallpaperTask(this);
        // The string argument reaches doInBackground, which ignores it.
        task.execute("");
    }

    public class SetWallpaperTask extends AsyncTask<String, String, String>{
        Bitmap croppedBitmap=null;

        private Context context;

        private ProgressDialog progressDialog;

        SetWallpaperTask(Context ctx){

            context=ctx;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after doInBackground returns null. getCroppedImage yields
            // the area currently selected in cropView.
            croppedBitmap=cropView.getCroppedImage();
            WallpaperManager wpm= WallpaperManager.getInstance(getApplicationContext());
            // If setBitmap throws IOException, the trace is logged and the code still dismisses
            // the dialog, shows the wallpaper-set toast and finishes.
            try {
                wpm.setBitmap(croppedBitmap);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            Toast.makeText(SetAsWallpaperActivity.this, getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created here, so it exists before onPostExecute dismisses it. Because
            // it is not cancelable, the user cannot dismiss it while the wallpaper is being set.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.setting_wallpaper));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            // Returns null; all the wallpaper work happens in onPostExecute.
            return null;
        }




    }

    /**
     * Parses the URL and starts a WallpaperImageLoader with it. Any exception, including a
     * malformed or null URL, is only logged, and the method returns null in every case.
     */
    private Bitmap loadImage(String imageUrl2) {
        URL url;
        try {
            url = new URL(imageUrl2);

                WallpaperImageLoader task=new WallpaperImageLoader(this, url);
                task.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
