/*
 * Shows one item from the shared AppState.ringtones list, chosen by the index in the intent. The
 * screen has a cover pager, a streamed preview, details, rating, favourite, share and download
 * actions, and a menu that installs the tone as ringtone, notification or alarm sound. onCreate
 * wires the views, ads, MediaPlayer and click listeners. It then fills the screen, unless the
 * intent marks a push launch, in which case only a push stats request is sent. The position field
 * and AppState.ringtones are the state most methods read, and network work runs through
 * AppHelper-built request bodies whose task callbacks receive this activity.
 */
package com.prirerel.btsworldsarmy;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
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

import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.ExtendedViewPager;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.model.RingtoneItem;
import app.task.RingtoneListTask;
import app.task.RingtoneDownloadTask;
import app.task.RatingTask;
import okhttp3.RequestBody;

/**
 * Fields without a modifier are package-private, which lets the helper listener and task classes
 * that are constructed with this activity reach them.
 */
public class DetailRingtone extends AppCompatActivity
{
    /**
     * The ad objects are kept as fields so onDestroy can destroy them.
     */
    InterstitialAd interstitialAd;
    NativeBannerAd bannerAd;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;


    com.prirerel.utils.AppHelper apiHelper;
    DatabaseHelper favoriteStore;
    LinearLayout downloadLayout;
    LinearLayout shareLayout;
    LinearLayout ratingLayout;
    LinearLayout favoriteLayout;

    TextView categoryText;
    TextView uploadByText;
    TextView downloadsText;
    TextView tagsText;
    TextView titleText;
    TextView durationText;

    ImageView favIcon;
    ImageView playIcon;
    ImageView downloadLine;

    ExtendedViewPager viewPager;
    RelativeLayout loadingLayout;
    RatingBar ratingBar;

    /**
     * isFavorite mirrors the favourites table for the current item and drives updateFavIcon.
     * isPlaying records whether the user started playback, and it is what onPause and onResume
     * consult, not player.isPlaying().
     */
    Boolean isFavorite = false;
    Boolean isPlaying = false;
    /**
     * isReady starts true and is set to false once PreviewLoadTask has called prepareAsync.
     */
    Boolean isReady = true;
    Boolean openedFromPush = false;
    ProgressDialog loadingDialog;

    Toolbar toolbar;
    Dialog ratingDialog;

    /**
     * Index of the shown item in AppState.ringtones; the detail, share, download, rating and
     * set-as actions all read it.
     */
    int position;
    MediaPlayer player;

    RingtonePagerAdapter pagerAdapter;

    /**
     * Separate handlers keep the 500 ms duration refresh apart from the delayed ad tasks;
     * onDestroy clears both.
     */
    Handler progressHandler = new Handler();

    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    final int permissionRequestCode = 101;
    BottomSheetDialog bottomSheetDialog;
    private StartAppAd startAppAd = new StartAppAd(this);
    private Handler adHandler = new Handler();
    /**
     * The receiver is registered in onCreate and unregistered in onDestroy, so those two calls
     * must stay paired.
     */
    Runnable progressRunnable = new RingtoneProgressTask(this);
    BroadcastReceiver phoneStateReceiver = new RingtoneCallStateReceiver(this);

    /**
     * Pages mirror AppState.ringtones, so any change to that list while the pager shows it has to be
     * followed by notifyDataSetChanged.
     */
    class RingtonePagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        private RingtonePagerAdapter(Context ctx) {
            context = ctx;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // instantiateItem indexes this list with the pager's own position, so the count must
            // match the list whenever the pager lays out pages.
            return AppState.ringtones.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.layout_viewpager_video, container,
                    false);

            // Each page adds two views, the cover and the inflated layout, but only the cover is
            // returned as the page key. isViewFromObject therefore works on the cover alone, and
            // destroyItem removes the layout added right after it too.
            ImageView coverImage = new ImageView(container.getContext());
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setTag(position);
            // Picasso loads asynchronously: the placeholder shows until the image arrives, and the
            // callback object is told of success or failure.
            RequestCreator creator = Picasso.get().load(AppState.ringtones.get(position).getCoverImageUrl());
            creator.placeholder(R.drawable.placeholder_long);
            creator.into(coverImage, new DetailRingtoneImageCallback(this));
            // The cover fills the page and is added before the layout,
            // so the layout is drawn on top of it.
            container.addView(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(itemView);

            return coverImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            // The inflated layout sits right after the cover in the container, so it is removed
            // first. Removing the cover first would shift the indices and make index + 1 point at
            // the next page's view.
            container.removeView(container.getChildAt(container.indexOfChild((View) object) + 1));
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The ad is requested before super.onBackPressed() finishes the activity; the listener
        // gets the ad events after that.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are initialised before any ad object below is created.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_detail_ringtone);

        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new DetailRingtoneInterstitialListener(this));
        // Loading starts now, while scheduleInterstitial only posts its task on adHandler for
        // later.
        interstitialAd.loadAd();
        scheduleInterstitial();

        //native
        bannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        bannerAd.setAdListener(new DetailRingtoneNativeAdListener(this));
        bannerAd.loadAd();
        scheduleBannerAd();


        // From here until onDestroy, phone-state broadcasts reach phoneStateReceiver.
        registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        favoriteStore = new DatabaseHelper(this);
        apiHelper = new AppHelper(this, new DetailRingtoneActionCallback(this));
        apiHelper.setRtlLayoutDirection(getWindow());
        // This is an index into AppState.ringtones; when the extra is absent it falls back to the
        // first item.
        position = getIntent().getIntExtra("pos", 0);
        openedFromPush = getIntent().getBooleanExtra("push", false);
        toolbar = findViewById(R.id.toolbar_ring_detail);
        apiHelper.applyToolbarStyle(getWindow(), toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ringtone));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        viewPager = findViewById(R.id.viewPager_ring_details);
        // The player is built before the adapter is set and before any listener or lifecycle
        // callback that uses it can run.
        setupPlayer();
        loadingLayout = findViewById(R.id.rl_loading);
        downloadLayout = findViewById(R.id.ll_download);
        shareLayout = findViewById(R.id.ll_share);
        ratingLayout = findViewById(R.id.ll_rating);
        favoriteLayout = findViewById(R.id.ll_fav);
        categoryText = findViewById(R.id.tv_ring_details_cat);
        uploadByText = findViewById(R.id.tv_ring_details_uploadby);
        downloadsText = findViewById(R.id.tv_ring_details_downloads);
        tagsText = findViewById(R.id.tv_ring_details_tags);
        titleText = findViewById(R.id.tv_title);
        durationText = findViewById(R.id.tv_duration_ring);
        favIcon = findViewById(R.id.iv_ring_fav);
        playIcon = findViewById(R.id.iv_play_ring);
        downloadLine = findViewById(R.id.iv_download_line);
        ratingBar = findViewById(R.id.rating_ring_details);
        // The adapter is only attached to the pager inside populateRingtone, so on the push path
        // onCreate leaves it unattached.
        pagerAdapter = new RingtonePagerAdapter(this);

        // Only the normal path fills the views and sends a view event. The push path sends a push
        // event carrying AppState.ringtoneId instead of the id at position.
        if (!openedFromPush) {
            populateRingtone();
            trackView(position);
        }else {
            openFromPush();
        }

        // One flag shows or hides the download button and its divider line together.
        if (AppState.ringtoneDownloadEnabled) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadLine.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
            downloadLine.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new RingtonePageChangeListener(this));
        downloadLayout.setOnClickListener(new DetailRingtoneDownloadClickListener(this));
        shareLayout.setOnClickListener(new DetailRingtoneShareClickListener(this));
        ratingLayout.setOnClickListener(new DetailRingtoneRatingClickListener(this));
        favoriteLayout.setOnClickListener(new DetailRingtoneFavouriteClickListener(this));
        playIcon.setOnClickListener(new DetailRingtonePlayerClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the set-as entry handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_setring, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The receiver and the pending handler posts are removed before the player is released, so
        // no queued runnable on these handlers runs after the release.
        unregisterReceiver(phoneStateReceiver);
        adHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        player.release();
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts like back, so the back-press ad also runs for the toolbar arrow.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_setringtone) {
            // Opens the set-as bottom sheet for the item at the current position.
            showSetAsDialog(position);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // isPlaying is left true here, which is how onResume knows to restart playback.
        if (isPlaying) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, and for the request made in checkStoragePermission
        // that is WRITE_EXTERNAL_STORAGE; the phone-state result is ignored. An empty array counts
        // as denied.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        // A grant triggers nothing here, so the user has to start the save again.
        if (requestCode == permissionRequestCode && !permissionGranted)
            Toast.makeText(this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
    }

    /**
     * Restarts only playback that was running when the activity was paused. The pager is told of
     * the items a screen opened from a push may have added to AppState.ringtones meanwhile.
     */
    @Override
    protected void onResume() {
        if (isPlaying) {
            player.start();
        }
        pagerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    final void loadPreview()
    {
        // The task only resets the player, sets the stream URL and calls prepareAsync. The
        // prepared event arrives later at RingtonePreparedListener.
        new PreviewLoadTask().execute();
    }

    final void updateProgress() {
        // The text changes only while audio plays, but the next refresh is posted whether or not
        // it plays. onDestroy clears the pending posts.
        if (player.isPlaying())
        {
            durationText.setText(formatDuration(player.getCurrentPosition()));
        }

        progressHandler.postDelayed(progressRunnable, 500);
    }

    /**
     * The adapter has to be set before setCurrentItem, since the pager has no pages to select
     * until then. Any exception, such as a position outside AppState.ringtones or an unparsable
     * rating in showDetails, is only logged and leaves the screen partly filled.
     */
    final void populateRingtone() {
        try
        {
            // The favourites lookup uses the item id together with the type key "ring".
            isFavorite = favoriteStore.isFavorite(AppState.ringtones.get(position).getId(), "ring");
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // Before playback this shows the duration string stored on the item; updateProgress
            // later overwrites it with formatted playback positions.
            durationText.setText(AppState.ringtones.get(position).getDuration());
            updateFavIcon();
            showDetails();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    final void showDetails()
    {
        // Each field is read fresh from AppState.ringtones at position, so calling this again
        // after position changes shows the new item.
        categoryText.setText(AppState.ringtones.get(position).getCategoryName());
        downloadsText.setText(AppState.ringtones.get(position).getTotalDownloads());
        uploadByText.setText(AppState.ringtones.get(position).getUploadedBy());
        tagsText.setText(AppState.ringtones.get(position).getTags());
        ratingBar.setRating(Float.parseFloat(AppState.ringtones.get(position).getRating()));
        titleText.setText(AppState.ringtones.get(position).getTitle());
    }

    // Runs the interstitial task after 15 minutes
    private void scheduleInterstitial()
    {
        adHandler.postDelayed(new RingtoneInterstitialShowTask(this), 900000);
    }

    // Runs the banner task after 15 minutes
    private void scheduleBannerAd()
    {
        adHandler.postDelayed(new RingtoneNativeAdShowTask(this), 900000);
    }

    private void setupPlayer() {
        player = new MediaPlayer();
        // Preparation and completion events go to listener objects that hold this activity.
        player.setOnPreparedListener(new RingtonePreparedListener(this));
        player.setOnCompletionListener(new RingtoneCompletionListener(this));
    }

    private void openFromPush() {
        // Uses AppState.ringtoneId rather than the id at position.
        trackEvent("push", AppState.ringtoneId, position);
    }

    final void showRatingDialog() {
        // From Lollipop on, the dialog uses the platform Material alert theme; older versions get
        // the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ratingDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else
        {
            ratingDialog = new Dialog(this);
        }

        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.layout_rating);
        RatingBar rating = ratingDialog.findViewById(R.id.rating_wall);
        // Five stars with a maximum of 5, so a full bar reads 5.0.
        rating.setMax(5);
        rating.setNumStars(5);
        AppCompatButton submitRating = ratingDialog.findViewById(R.id.button_submit_rating_wall);
        // The submit listener receives the bar itself, so it can read the chosen value when
        // tapped.
        submitRating.setOnClickListener(new RingtoneRatingSubmit(this, rating));
        ratingDialog.show();
        // The size is set after show(), once the dialog window exists. The dialog then spans the
        // screen width while its height wraps the content.
        ratingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final void pausePlayback() {
        // pausePlayback and resumePlayback keep isPlaying, the player and the play/pause icon in
        // step; the icon shows what the next tap will do.
        isPlaying = false;
        player.pause();
        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.play_orange));
    }

    final void resumePlayback() {
        isPlaying = true;
        player.start();
        playIcon.setImageDrawable(getResources().getDrawable(R.drawable.pause_orange));
    }

    private void trackDownload(int position) {
        // Download events use the id at position, and trackEvent picks the download task name for
        // them.
        trackEvent("downloads", AppState.ringtones.get(position).getId(), position);
    }

    void trackView(int position) {
        trackEvent("views", AppState.ringtones.get(position).getId(), position);
    }

    private void trackEvent(final String type, String id, int pos) {
        if (apiHelper.isNetworkAvailable()) {
            // Only "downloads" selects the download-id task, while "views" and "push" both use
            // get_single_ringtone. The callback receives the type and position to tell the events
            // apart.
            String task = type.equals("downloads") ? "get_ringtone_download_id"
                    : "get_single_ringtone";
            // Only the task name and the ringtone id vary; every other argument is a fixed empty
            // string or null.
            RequestBody request = apiHelper.buildApiRequest(task, 0, "", id, "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "",
                    null, null);
            RingtoneListTask objApi = new RingtoneListTask(new RingtoneStatsCallback(this, type, pos), request);
            objApi.execute();
        } else {
            // Offline, the event is dropped after a toast; nothing is queued for later.
            apiHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }

    private void downloadRingtone() {
        // The folder under external storage is created on first use.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FunDrive/Ringtone/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file name is the item's title plus .mp3, so a title Blue becomes
        // FunDrive/Ringtone/Blue.mp3. An existing file with that name stops a second download.
        File file = new File(folder, AppState.ringtones.get(position).getTitle() + ".mp3");
        if (!file.exists()) {
            String url = AppState.ringtones.get(position).getRingtoneUrl();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription(getResources().getString(R.string.downloading) + " - " + AppState.ringtones.get(position).getTitle());
            request.setTitle(AppState.ringtones.get(position).getTitle());
            // The system DownloadManager does the transfer in the background and notifies on
            // completion. The download stat is sent right after enqueueing, not when the transfer
            // finishes.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file checked above; from API 29 a public-dir destination must be a standard directory.
            request.setDestinationUri(Uri.fromFile(file));
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            trackDownload(position);
        } else {
            Toast.makeText(this, getResources().getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
        }
    }

    void showNativeBanner(NativeBannerAd nativeBannerAd)
    {

        // The ad is first unbound from any earlier views and the container is cleared, so repeated
        // calls replace the banner instead of stacking copies.
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the title and button as clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the button are passed as clickable views.
        nativeBannerAd.registerViewForInteraction(
        nativeAdView, nativeAdIconView, clickableViews);
    }

    void handleAction(String action) {
        // Only "download" and "share" act, and any other string is ignored. A null action throws
        // NullPointerException from the string switch.
        switch (action)
        {
            case "download":
                downloadRingtone();
                break;
            case "share":
                // Spaces in the image URL become %20 before URL parsing, so "a b.jpg" becomes
                // "a%20b.jpg".
                new ShareImageTask(this).execute(AppState.ringtones.get(position).getImageUrl().replace(" ", "%20"));
                break;
        }
    }

    void setLoadingVisible(Boolean loading)
    {
        // The loading overlay and the play icon are never visible at the same time.
        if (loading)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }
        else {
            playIcon.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void showSetAsDialog(int position)
    {
        // The layout is inflated with a null parent, so the sheet supplies its layout parameters.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_ringtone_setas, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        // The sheet's own background is made transparent, so only the inflated layout's background
        // shows.
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();

        LinearLayout setRingLayout = bottomSheetDialog.findViewById(R.id.ll_set_ring);
        LinearLayout setNotiLayout = bottomSheetDialog.findViewById(R.id.ll_set_noti);
        LinearLayout setAlarmLayout = bottomSheetDialog.findViewById(R.id.ll_set_alarm);
        // Each option gets the position argument, so it acts on the item that was current when the
        // sheet opened.
        setRingLayout.setOnClickListener(new RingtoneClickListener(this, position));
        setNotiLayout.setOnClickListener(new NotiRingtoneClickListener(this, position));
        setAlarmLayout.setOnClickListener(new AlarmRingtoneClickListener(this, position));
    }

    public static String formatDuration(int milliseconds) {
        // Integer division drops the leftover milliseconds, so 75500 becomes 75 seconds. There is
        // no hour part, so 3,720,000 ms gives "62:00".
        int seconds = milliseconds / 1000;
        String totaltime;
        // Below a minute the minutes digit is fixed at 0 and the seconds are zero-padded, so 5000
        // ms gives "0:05".
        if (seconds < 60) {
            if(seconds < 10){
                totaltime = "0:0" + seconds;
            } else {
                totaltime = "0:" + seconds;
            }
        } else {
            int minutes = 0;
            // For non-negative input this equals minutes = seconds / 60 followed by seconds %= 60.
            while (seconds >= 60) {
                seconds -= 60;
                minutes++;
            }

            // Seconds are zero-padded to two digits, so 65000 ms leaves minutes 1 and seconds 5
            // and gives "1:05".
            if (seconds < 10) {
                totaltime = minutes + ":0" + seconds;
            } else {
                totaltime = minutes + ":" + seconds;
            }
        }

        return totaltime;
    }

    public void updateFavIcon() {
        // The hover heart marks a favourite and the plain heart a non-favourite.
        if (isFavorite) {
            favIcon.setImageResource(R.mipmap.heart_red_round_hover);
        } else {
            favIcon.setImageResource(R.mipmap.heart_red_round);
        }
    }

    public Boolean checkStoragePermission() {
        // Below Android M the condition is false whatever checkSelfPermission reports, so the
        // method returns true.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Boolean granted = true;
        if (permission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Phone-state permission is asked for in the same request. false is returned at once,
            // before the user answers, so callers must stop and the user has to retry after
            // granting.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
            granted = false;
        }

        return granted;
    }

    final void applyRingtoneSetting(int position, String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, writing default sounds needs the write-settings permission. Without it
            // the user is sent to the system settings screen, and nothing is downloaded on this
            // tap.
            if(!Settings.System.canWrite(this)) {
                Intent intent =new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);
            } else {
                startDownload(position, type);
            }
        } else {
            startDownload(position, type);
        }
    }

    private void startDownload(int position, String type) {
        // The dialog is set up for 0 to 100 but not shown here. It goes to
        // RingtoneDownloadListener together with the target type and the position.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The URL is passed without the %20 replacement that streaming and sharing apply.
        new RingtoneDownloadTask(new RingtoneDownloadListener(this, progressDialog, type, position)).execute(AppState.ringtones.get(position).getRingtoneUrl());
    }

    void setAsRingtoneFile(RingtoneItem item) {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        // The path uses the last URL segment, so a URL ending in /files/tone.mp3 gives
        // FunDrive/Ringtone/tone.mp3 under external storage. This differs from the title-based
        // name in downloadRingtone, and setDataSource needs the file to exist at this path.
        String ringtoneFileName = storagePath + "/FunDrive/Ringtone/" + item.getRingtoneUrl().substring(item.getRingtoneUrl().lastIndexOf('/') + 1);
        File ringtoneFile = new File(ringtoneFileName);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(ringtoneFile.getAbsolutePath());
        String name = ringtoneFile.getName();
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        ContentValues values = new ContentValues();
        // All four type flags are set, so the inserted MediaStore row qualifies as ringtone,
        // notification, alarm and music whichever setter made it.
        values.put(MediaStore.MediaColumns.DATA, ringtoneFileName);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        // Any row already stored for this path is deleted before the insert, so repeated calls
        // keep a single current entry whose new URI becomes the default.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
        Uri newUri = this.getContentResolver().insert(uri, values);
        // This call is the only difference from the two sibling methods: it sets the phone
        // ringtone, while they set the notification and alarm sounds.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        Toast.makeText(this, getString(R.string.ringtone_set), Toast.LENGTH_SHORT).show();
    }

    void setAsNotificationFile(RingtoneItem item) {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        // Same path rule as setAsRingtoneFile: the file is named after the last URL segment.
        String ringtoneFileName = storagePath + "/FunDrive/Ringtone/" + item.getRingtoneUrl().substring(item.getRingtoneUrl().lastIndexOf('/') + 1);
        File ringtoneFile = new File(ringtoneFileName);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(ringtoneFile.getAbsolutePath());
        String name = ringtoneFile.getName();
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFileName);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
        Uri newUri = this.getContentResolver().insert(uri, values);
        // The notification sound is set to the freshly inserted row.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
        Toast.makeText(this, getString(R.string.noti_set), Toast.LENGTH_SHORT).show();
    }

    void setAsAlarmFile(RingtoneItem item) {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        String ringtoneFileName = storagePath + "/FunDrive/Ringtone/" + item.getRingtoneUrl().substring(item.getRingtoneUrl().lastIndexOf('/') + 1);
        File ringtoneFile = new File(ringtoneFileName);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(ringtoneFile.getAbsolutePath());
        String name = ringtoneFile.getName();
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFileName);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        // Only this method stores the duration as an integer. extractMetadata returns the length
        // in milliseconds as text, or null when the file has none, and the two sibling methods
        // store that text unchanged.
        values.put(MediaStore.Audio.Media.DURATION, duration == null ? null : Integer.valueOf(duration));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
        Uri newUri = this.getContentResolver().insert(uri, values);
        // The alarm sound is set to the freshly inserted row.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
        Toast.makeText(this, getString(R.string.alarm_set), Toast.LENGTH_SHORT).show();
    }

    void submitRating(int pos, float rating) {
        // The rating is sent as text, so 4.0f becomes "4.0", and the id is taken from
        // AppState.ringtones at pos.
        submitRatingRequest(AppState.ringtones.get(pos).getId(), String.valueOf(rating), pos);
    }

    private void submitRatingRequest(String id, String rating, int position) {
        if (apiHelper.isNetworkAvailable()) {
            // The request carries ANDROID_ID along with the ringtone id, the type "ringtone" and
            // the rating.
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            RequestBody request = apiHelper.buildApiRequest("get_rating", 0, android_id, id, "",
                    "", "ringtone", rating, "", "", "", "", "", "", "", "", "",
                    "", "", null, null);
            RatingTask objApi = new RatingTask(
                    new RingtoneRatingCallback(this, position), request);
            objApi.execute();
        } else {
            apiHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Does the stream setup on a background thread, after the loading overlay has been shown on
     * the main thread.
     */
    class PreviewLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                // reset() returns the player to the idle state, the only state in which
                // setDataSource is allowed, so one player can load a new item each time.
                player.reset();
                String url = AppState.ringtones.get(position).getRingtoneUrl().replace(" ", "%20");
                player.setDataSource(DetailRingtone.this, Uri.parse(url));
                Log.e("url::", url);
                player.prepareAsync();
                // isReady is cleared only after prepareAsync returns; if an earlier call throws,
                // it keeps its previous value.
                isReady = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            setLoadingVisible(true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the cover image and writes it as a JPEG to the app's external cache under
     * /FunDrive/Ringtone/. It then opens a share chooser with the image and a store link, or
     * toasts the error when the image could not be fetched or saved. A non-cancelable progress
     * dialog covers the whole run and is dismissed at its end.
     */
    public class ShareImageTask extends AsyncTask<String, String, String> {
        URL imageUrl;
        Bitmap bitmap = null;
        File imageFile;
        private ProgressDialog ringProgressDialog;
        private Context context;

        ShareImageTask(Context aContext) {
            this.context = aContext;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // args[0] is the already-encoded image URL. An IOException here leaves bitmap
                // null, which onPostExecute treats as failure.
                imageUrl = new URL(args[0]);
                HttpURLConnection connection = (HttpURLConnection) imageUrl
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The cache file takes the last segment of the URL path, so /img/cover.jpg becomes
                // cover.jpg, and an existing file of that name is overwritten.
                String url = imageUrl.getPath();
                String imageFileName = url.substring(url
                        .lastIndexOf('/') + 1);
                File folder = getExternalCacheDir();
                if (folder != null) {
                    folder = new File(folder.getAbsolutePath() + "/FunDrive/Ringtone/");
                }
                folder.mkdirs();

                imageFile = new File(folder, imageFileName);
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ringProgressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            ringProgressDialog.setMessage(getResources().getString(
                    R.string.please_wait));
            ringProgressDialog.setIndeterminate(false);
            ringProgressDialog.setCancelable(false);
            ringProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed fetch or a failed save ends here with a toast, and the dialog is dismissed
            // in both branches.
            if (bitmap == null || imageFile == null) {
                ringProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.error_downloading_file), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The text uses the item at the activity's position when the task finishes, not when
            // it started.
            share.putExtra(Intent.EXTRA_TEXT, AppState.ringtones
                    .get(position).getTitle() + " - "
                    + context.getResources().getString(R.string.get_ringtones)
                    + "\n\n" + context.getString(R.string.app_name)
                    + "http://play.google.com/store/apps/details?id="
                    + context.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file://" + imageFile.getAbsolutePath()));

            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_ringtone)));
            ringProgressDialog.dismiss();
        }
    }

}
