/*
 * Shows the wallpapers in AppState.wallpapers as a swipeable pager, starting at the "pos" intent
 * extra, with a details panel and buttons to download, share, rate and favourite the wallpaper.
 * The currentPosition field is the shared state: WallpaperPageListener updates it on every page
 * change, and showWallpaperDetails, the favourite lookup and shareOrDownload all read it. View,
 * download and rating counts go to the server as requests built by appHelper.buildApiRequest and
 * run by background tasks that get this activity as their callback. Download and share each run in
 * an AsyncTask inner class that fetches the image over HTTP, writes a JPEG and reports on the main
 * thread. Ads are created and loaded in onCreate, with delayed runnables posted on a handler that
 * onDestroy clears.
 */
package com.prirerel.btsworldsarmy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.task.RatingTask;
import app.task.WallpaperListTask;

import okhttp3.RequestBody;

import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.ExtendedViewPager;
import com.prirerel.utils.TouchImageView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DetailWallpaper extends AppCompatActivity {
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    NativeBannerAd nativeBannerAd;
    int panelHeight = 0;
    InterstitialAd interstitialAd;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onDestroy
     * removes everything still pending on it.
     */
    private Handler handler = new Handler();
    /**
     * Favourite state of the wallpaper at currentPosition, recomputed in onCreate and on each page
     * change and drawn by updateFavIcon.
     */
    Boolean isFavorite = false;
    AppHelper appHelper;
    ExtendedViewPager viewPager;
    /**
     * Index into AppState.wallpapers of the page on screen; it starts from the "pos" extra (0 if
     * absent) and is reassigned by WallpaperPageListener.
     */
    int currentPosition;
    LinearLayout downloadLayout, shareLayout, ratingLayout, favLayout, hideShowLayout, hideLayout,playOptionLayout;
    Toolbar toolbar;
    RatingBar ratingBar;
    TextView categoryText, uploaderText, downloadsText, tagsText;
    ImageView favIcon, hideShowIcon, downloadLineIcon;
    DatabaseHelper favoriteStore;
    Dialog ratingDialog;
    ProgressDialog progressDialog;
    final int permissionRequestCode = 101;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Posts a DetailWallpaperInterstitialShowTask to run once after 1000 * 60 * 15 = 900,000 ms,
     * which is 15 minutes; if the activity is destroyed first, onDestroy drops it from the
     * handler.
     */
    private void scheduleInterstitialReload() {
        final Runnable adLoadRunnable = new DetailWallpaperInterstitialShowTask(this);
        handler.postDelayed(adLoadRunnable, 1000 * 60 * 15);
    }

    /**
     * Same 900,000 ms delay as the interstitial, posting a DetailWallpaperNativeAdShowTask on the
     * shared handler.
     */
    private void scheduleNativeBannerReload() {
        final Runnable adLoadRunnable = new DetailWallpaperNativeAdShowTask(this);
        handler.postDelayed(adLoadRunnable, 1000 * 60 * 15);
    }

    @Override
    public void onBackPressed() {
        // The ad is requested with a BackPressAdListener, and super.onBackPressed runs straight
        // after without waiting for the ad to close.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDKs are initialised before setContentView and before any ad objects are created
        // below.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_detail_wallpaper);

        // The interstitial gets its listener before loadAd, so load events reach
        // WallInterstitialListener.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new WallInterstitialListener(this));
        interstitialAd.loadAd();
        scheduleInterstitialReload();
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new DetailWallpaperNativeAdListener(this));
        nativeBannerAd.loadAd();
        scheduleNativeBannerReload();
        // Falls back to the first wallpaper when the launching intent has no "pos" extra.
        currentPosition = getIntent().getIntExtra("pos", 0);
        favoriteStore = new DatabaseHelper(this);
        // appHelper must exist before recordView runs below, because recordView and
        // fetchWallpaperData both test network state through it.
        appHelper = new AppHelper(this, new DetailWallpaperActionCallback(this));
        appHelper.setRtlLayoutDirection(getWindow());
        toolbar = findViewById(R.id.toolbar_wall_detail);
        appHelper.applyToolbarStyle(getWindow(), toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.wallpaper));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        viewPager = findViewById(R.id.viewPager_wall_details);
        // The opening wallpaper's view is counted here because the page listener is not yet
        // attached when setCurrentItem runs.
        recordView(currentPosition);
        // The "wall" type key separates wallpaper favourites from other kinds kept in the same
        // store.
        isFavorite = favoriteStore.isFavorite(AppState.wallpapers.get(currentPosition).getId(), "wall");

        WallpaperPagerAdapter pagerAdapter = new WallpaperPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Runs before the page listener is added at the end of onCreate, so it does not fire
        // onPageSelected; that is why the details and favourite icon are filled by hand below.
        viewPager.setCurrentItem(currentPosition);
        hideShowLayout = findViewById(R.id.ll_hideshow);
        hideLayout = findViewById(R.id.ll_hide);
        downloadLayout = findViewById(R.id.ll_download);
        shareLayout = findViewById(R.id.ll_share);
        ratingLayout = findViewById(R.id.ll_rating);
        favLayout = findViewById(R.id.ll_fav);
        playOptionLayout = findViewById(R.id.ll_play_option);
        categoryText = findViewById(R.id.tv_wall_details_cat);
        uploaderText = findViewById(R.id.tv_wall_details_uploadby);
        downloadsText = findViewById(R.id.tv_wall_details_downloads);
        tagsText = findViewById(R.id.tv_wall_details_tags);
        favIcon = findViewById(R.id.iv_wall_fav);
        hideShowIcon = findViewById(R.id.iv_hidesho_wall);
        downloadLineIcon = findViewById(R.id.iv_download_line);
        ratingBar = findViewById(R.id.rating_wall_details);

        // The download button and its divider line are shown or hidden together, depending on the
        // global wallpaperDownloadEnabled flag.
        if (AppState.wallpaperDownloadEnabled) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadLineIcon.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
            downloadLineIcon.setVisibility(View.GONE);
        }

        playOptionLayout.setVisibility(View.GONE);
        // Both calls must follow the findViewById lookups above, since they write into favIcon and
        // the detail text views.
        updateFavIcon();
        showWallpaperDetails();
        viewPager.addOnPageChangeListener(new WallpaperPageListener(this));
        downloadLayout.setOnClickListener(new DownloadClickListener(this));
        shareLayout.setOnClickListener(new WallpaperShareListener(this));
        ratingLayout.setOnClickListener(new WallpaperRatingClickListener(this));
        favLayout.setOnClickListener(new WallpaperFavouriteToggle(this));
        hideShowIcon.setOnClickListener(new WallpaperPanelToggle(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setwall, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which covers both scheduled ad
        // runnables.
        handler.removeCallbacksAndMessages(null);
        // The null checks guard the case where onCreate ended before an ad was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled cases fall through to the superclass result rather than returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through onBackPressed, so it also triggers the back-press ad.
                onBackPressed();
                break;
            case R.id.menu_setwallpaper:
                Intent i = new Intent(this, SetAsWallpaperActivity.class);
                // Uses the pager's current item rather than currentPosition; both normally agree
                // because the page listener keeps currentPosition in step.
                i.putExtra("url", AppState.wallpapers.get(viewPager.getCurrentItem()).getImage());
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            // 101 is the request code passed by checkStoragePermission. An empty grantResults
            // array, as when the request is interrupted, counts as denied. Only the first result,
            // WRITE_EXTERNAL_STORAGE, is checked, and a grant does not restart the download; the
            // user taps again.
            case 101:
                boolean isPermitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!isPermitted) {
                    Toast.makeText(this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    final void showRatingDialog() {
        // From Lollipop on, the dialog uses the platform Material light alert theme; on older
        // versions it uses the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            ratingDialog = new Dialog(this);
        }
        // FEATURE_NO_TITLE must be requested before setContentView.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.layout_rating);
        RatingBar rb = ratingDialog.findViewById(R.id.rating_wall);
        // The dialog's bar is set to at most 5 with 5 stars, so the value sent is between 0 and 5.
        rb.setMax(5);
        rb.setNumStars(5);
        AppCompatButton submitBtn = ratingDialog.findViewById(R.id.button_submit_rating_wall);
        // The listener gets this bar so it can read the chosen value when Submit is pressed.
        submitBtn.setOnClickListener(new RatingBarClickListener(this, rb));
        ratingDialog.show();
        // MATCH_PARENT width and WRAP_CONTENT height, applied after show() so the
        // window exists.
        ratingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the panel from the wallpaper at currentPosition, so the caller must set that field
     * first.
     */
    final void showWallpaperDetails() {
        categoryText.setText(AppState.wallpapers.get(currentPosition).getCategoryName());
        downloadsText.setText(AppState.wallpapers.get(currentPosition).getDownloads());
        uploaderText.setText(AppState.wallpapers.get(currentPosition).getUploadBy());
        tagsText.setText(AppState.wallpapers.get(currentPosition).getTags());
        // getAverageRating must hold numeric text; for example "3.5" shows three and a half stars,
        // while non-numeric text makes parseFloat throw.
        ratingBar.setRating(Float.parseFloat(AppState.wallpapers.get(currentPosition).getAverageRating()));
    }

    /**
     * Counts one view for the wallpaper at position. When offline it returns quietly, so the
     * no-connection toast in fetchWallpaperData is never reached from here.
     */
    final void recordView(int position) {
        if (appHelper.isNetworkAvailable()) {
            fetchWallpaperData("views", position);
        }
    }

    // Sends a download or view count update for the wallpaper at the given position
    private void fetchWallpaperData(String requestType, int pos) {
        RequestBody request;
        if (appHelper.isNetworkAvailable()) {
            // "downloads" selects the get_download_wall action; any other type, including "views",
            // sends get_single_wall. Apart from the wallpaper id, every other argument is empty or
            // null.
            if (requestType.equals("downloads")) {
                request = appHelper.buildApiRequest("get_download_wall", 0, "", AppState.wallpapers.get(pos).getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null);
            } else {
                request = appHelper.buildApiRequest("get_single_wall", 0, "", AppState.wallpapers.get(pos).getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null);
            }
            // WallpaperCountUpdater is given the type and position so the response can be matched
            // to the counter and wallpaper it updates.
            new WallpaperListTask(new WallpaperCountUpdater(this, requestType, pos), request).execute();
        } else {
            appHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }


    /**
     * Rebuilds the native banner view in its container. The old view binding is released and the
     * container emptied first, so running this again for a reloaded ad does not stack views.
     */
    void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        Button nativeAdCallToAction;
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(DetailWallpaper.this);
        // Inflated with attachToRoot false and then added by hand, so the LinearLayout root is
        // returned for the lookups below.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(DetailWallpaper.this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // The ad options view goes at index 0 of an emptied choices container, so there is only
        // ever one.
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps; the icon is passed
        // separately as the ad's icon view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    public void updateFavIcon() {
        if (isFavorite) {
            favIcon.setImageResource(R.mipmap.heart_red_round_hover);
        } else {
            favIcon.setImageResource(R.mipmap.heart_red_round);
        }
    }

    /**
     * Called by DownloadImageTask only after it has written a new file, with the position captured
     * when that download started.
     */
    private void trackDownload(int pos) {
        if (appHelper.isNetworkAvailable()) {
            fetchWallpaperData("downloads", pos);
        }
    }


    /**
     * The float is sent as its string form, so 4.0f goes out as "4.0".
     */
    void submitRating(int wallIndex, float rating) {
        sendRating(String.valueOf(rating), wallIndex);
    }

    private void sendRating(String rating, int position) {
        if (appHelper.isNetworkAvailable()) {
            // The device's ANDROID_ID goes in the request with the wallpaper id, the "wallpaper"
            // type and the rating text.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // WallpaperRateCallback receives the position so the response applies to the wallpaper
            // that was rated, even after a swipe.
            new RatingTask(new WallpaperRateCallback(this, position), appHelper.buildApiRequest("get_rating", 0, deviceId, AppState.wallpapers.get(position).getId(), "", "", "wallpaper", rating, "", "", "", "", "", "", "", "", "", "", "", null, null)).execute();
        } else {
            appHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Only spaces are escaped in the URL, so ".../my wall.jpg" becomes ".../my%20wall.jpg"; other
     * characters pass through unchanged, and a type other than "share" or "download" does nothing.
     */
    void shareOrDownload(String type) {
        switch (type) {
            case "share":
                new ShareImageTask(this).execute(new String[]{AppState.wallpapers.get(currentPosition).getImage().replace(" ", "%20")});
                break;
            case "download":
                new DownloadImageTask(this).execute(new String[]{AppState.wallpapers.get(currentPosition).getImage().replace(" ", "%20")});
                break;
        }
    }

    /**
     * Returns true when the write permission is held, or on versions before M, where it is granted
     * at install. Otherwise it asks for write storage and phone state under code 101 and returns
     * false, so the caller stops and the user has to tap again after granting.
     */
    public Boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, 101);
            return false;
        }
        return true;
    }


    /**
     * Downloads the image, writes it as JPEG at quality 100 into the app's external cache, then
     * opens a share chooser. A failed download toasts the error instead.
     */
    public class ShareImageTask extends AsyncTask<String, String, String> {
        /**
         * Per-task dialog, separate from the activity's own progressDialog field.
         */
        private ProgressDialog progressDialog;
        URL url;
        File file;
        private Context context;
        Bitmap bitmap = null;

        public ShareImageTask(Context context) {
            this.context = context;
        }

        /**
         * The second try block runs even after the first fails; a failure there leaves bitmap or
         * file null, and onPostExecute checks both before sharing.
         */
        protected String doInBackground(String... aurl) {
            try {
                this.url = new URL(aurl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                this.bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String imageDesc = url.getPath();
                // The file name is the last path segment of the URL, so "/images/wall1.jpg" gives
                // "wall1.jpg", and sharing the same image again overwrites that cached copy.
                String fs = imageDesc.substring(imageDesc.lastIndexOf('/') + 1);
                File cacheDir = getExternalCacheDir();
                File dir = new File(cacheDir.getAbsolutePath() + "/" + "FunDrive" + "/" + "Wallpaper");
                // The result of mkdirs is ignored; it returns false when the directory already
                // exists, which is fine here.
                dir.mkdirs();
                file = new File(dir, fs);
                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it on
            // every path.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            if (bitmap == null || file == null) {
                progressDialog.dismiss();
                Toast.makeText(DetailWallpaper.this, getResources().getString(R.string.error_downloading_file), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
            // Dismissed after the chooser is launched, so the dialog covers the whole
            // download-and-write step.
            progressDialog.dismiss();
        }
    }


    //Download Function
    class DownloadImageTask extends AsyncTask<String, String, String> {
        /**
         * Saves the image as JPEG at quality 75 under FunDrive/Wallpaper in external storage.
         * A failed download shows the error; otherwise isNewDownload decides which toast is shown
         * afterwards, and a new file is counted for the page shown when the download started.
         */
        URL url;
        File file;
        Bitmap bitmap = null;
        /**
         * Set only in doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground has returned.
         */
        Boolean isNewDownload = false;
        /**
         * Captured when the task is constructed, so swiping to another page during the download
         * still counts the download for the page where it began.
         */
        final int position = currentPosition;
        private ProgressDialog progressDialog;
        private Context context;

        private DownloadImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                url = new URL(aurl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String imageDesc = url.getPath();
                String fs = imageDesc.substring(imageDesc.lastIndexOf('/') + 1);
                // Writes to the shared external storage root rather than the app cache, so the
                // file stays after the app is removed and can be seen by the gallery.
                File storageDir = Environment.getExternalStorageDirectory();
                File dir = new File(storageDir.getAbsolutePath() + "/" + "FunDrive" + "/" + "Wallpaper");
                dir.mkdirs();
                file = new File(dir, fs);
                // A name already on disk counts as downloaded: nothing is written or scanned, and
                // no download is counted. A failed download writes nothing.
                if (bitmap != null && !file.exists()) {
                    isNewDownload = true;
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Scanning makes the new file visible to media apps; the scan completion goes
                    // to WallpaperScanListener.
                    MediaScannerConnection.scanFile(DetailWallpaper.this, new String[]{file.getAbsolutePath()}, null, new WallpaperScanListener(this));
                } else {
                    isNewDownload = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.download_image));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (bitmap == null) {
                Toast.makeText(DetailWallpaper.this, getResources().getString(R.string.error_downloading_file), Toast.LENGTH_SHORT).show();
            } else if (isNewDownload) {
                // The counter update is only sent when the network is up, and only for newly
                // written files.
                trackDownload(position);
                Toast.makeText(DetailWallpaper.this, getResources().getString(R.string.image_save_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DetailWallpaper.this, getResources().getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
            }
            // Dismissed on all three paths after the toast.
            progressDialog.dismiss();
        }
    }

    //Wallpaper Adapter
    class WallpaperPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        @Override
        public int getCount() {
            // The page count follows the shared list live, so changing that list while the pager
            // is shown would need the adapter to be notified.
            return AppState.wallpapers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            ImageView imageView = null;
            View view = inflater.inflate(R.layout.layout_viewpager_wall, container, false);
            imageView = new TouchImageView(container.getContext());
            // The tag stores the page index, so the image view can be found later by its position.
            imageView.setTag(pos);
            // Picasso loads the wallpaper URL with a placeholder and reports through
            // WallpaperImageCallback, which receives this adapter.
            RequestCreator imageRequest = Picasso.get().load(AppState.wallpapers.get(pos).getImage());
            imageRequest.placeholder(R.drawable.placeholder_long);
            imageRequest.into(imageView, new WallpaperImageCallback(this));
            // The image view is added at MATCH_PARENT size and returned as the page key.
            // The inflated layout is added right after it; isViewFromObject matches only the image
            // view, and destroyItem removes both.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the image view that instantiateItem returns, so only that view
            // matches and the inflated layout next to it never does.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The companion layout at the image view's index + 1 is removed first, because
            // removing the image view first would shift that index onto an unrelated child.
            container.removeView(container.getChildAt(container.indexOfChild((View) object) + 1));
            container.removeView((View) object);
        }

        private WallpaperPagerAdapter(Context c) {
            this.context = c;
            // The inflater comes from the context passed in, which here is the activity.
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

}
