/*
 * Shows one entry of the shared AppState.videos list, chosen by the index position, and offers
 * play, download, share, rating and favourite actions on it. onCreate starts two ads and schedules
 * their reload tasks on handler, binds the views, then either fills the screen from the list and
 * reports a view through fetchVideo with method "views", or, when launched with the push extra,
 * only requests AppState.videoId from the server with method "push". The thumbnail pager reads the
 * same list but cannot be swiped, so position decides every field shown. handleAction maps the
 * names download, play and share to their methods. onDestroy cancels every pending handler task
 * and destroys both ads.
 */
package com.prirerel.btsworldsarmy;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.task.RatingTask;
import app.task.VideoListTask;

import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.ScrollableViewPager;
import com.prirerel.vimeo.Vimeo;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are set once in onCreate; position, isFavorite and fromPush are the state the
 * remaining methods read instead of taking arguments.
 */
public class DetailVideos extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The same value must be passed to requestPermissions in checkStoragePermission and matched in
     * onRequestPermissionsResult, or the answer is ignored.
     */
    final int permissionRequestCode = 101;
    /**
     * Index of the video on screen; showDetails, populateView, openVideo, downloadVideo and
     * handleAction all read AppState.videos at this index.
     */
    int position;
    VideoPagerAdapter pagerAdapter;
    LinearLayout layout, shareLayout, ratingLayout, favLayout, downloadLayout;
    TextView categoryText, uploadByText, tagsText, titleText, durationText;
    ImageView favIcon, playIcon, downloadIcon;
    RatingBar ratingBar;
    ScrollableViewPager viewPager;
    AppHelper apiHelper;
    Toolbar toolbar;
    Dialog ratingDialog;
    ProgressDialog progressDialog;
    /**
     * isFavorite drives updateFavIcon and is loaded from the database in populateView; fromPush
     * picks the startup path in onCreate.
     */
    Boolean isFavorite = false, fromPush = false;
    DatabaseHelper favorites;
    InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Created with the activity on the main thread; it holds both delayed ad reload tasks so
     * onDestroy can drop them with one call.
     */
    private Handler handler = new Handler();

    NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Builds a new dialog on every call and replaces the previous ratingDialog reference; Lollipop
     * and newer get the Material light alert theme.
     */
    final void showRatingDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ratingDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.layout_rating);
        // The bar is capped at five stars, and the submit button's listener is handed both this
        // activity and this bar.
        final RatingBar rb = ratingDialog.findViewById(R.id.rating_wall);
        rb.setMax(5);
        rb.setNumStars(5);
        AppCompatButton cancel = ratingDialog.findViewById(R.id.button_submit_rating_wall);
        cancel.setOnClickListener(new RatingClickListener(DetailVideos.this,rb));
        ratingDialog.show();
        // Called after show so the dialog spans the full width and is only as tall as its content.
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An unmatched source type opens nothing.
     */
    private void openVideo(){
        // Pick the player by the video's source type
        String videoType = AppState.videos.get(position).getVideoType();
        // A null type throws NullPointerException from the string switch.
        switch (videoType) {
            case "youtube": {
                // The standalone player needs the YouTube app, so without it only a toast appears;
                // the intent starts at 0 ms with autoplay on and lightbox mode off.
                if (isPackageInstalled("com.google.android.youtube", this.getPackageManager())) {
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(DetailVideos.this, "YOUR_YOUTUBE_API_KEY", AppState.videos.get(position).getVideoId(), 0, true, false);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.no_yt_installed), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case "server_url": {
                // server_url and local both send the url to PlayServerVideos and differ only in
                // the type extra; dailymotion sends the id under vid instead.
                Intent intent = new Intent(DetailVideos.this, PlayServerVideos.class);
                intent.putExtra("url", AppState.videos.get(position).getVideoUrl());
                intent.putExtra("type", "server_url");
                startActivity(intent);
                break;
            }
            case "local": {
                Intent intent = new Intent(DetailVideos.this, PlayServerVideos.class);
                intent.putExtra("url", AppState.videos.get(position).getVideoUrl());
                intent.putExtra("type", "local");
                startActivity(intent);
                break;
            }
            case "dailymotion": {
                Intent intent = new Intent(DetailVideos.this, PlayServerVideos.class);
                intent.putExtra("vid", AppState.videos.get(position).getVideoId());
                intent.putExtra("type", "dailymotion");
                startActivity(intent);
                break;
            }
            case "vimeo": {
                // Vimeo videos go to their own activity with just the id.
                Intent intent = new Intent(DetailVideos.this, Vimeo.class);
                intent.putExtra("id", AppState.videos.get(position).getVideoId());
                startActivity(intent);
                break;
            }
        }
    }

    final void showDetails() {
        categoryText.setText(AppState.videos.get(position).getCategoryName());
        uploadByText.setText(AppState.videos.get(position).getUploadBy());
        tagsText.setText(AppState.videos.get(position).getTags());
        titleText.setText(AppState.videos.get(position).getTitle());
        durationText.setText(AppState.videos.get(position).getDuration());
        // A null rating throws NullPointerException and a non-numeric one NumberFormatException;
        // under populateView this is caught, so the texts above are already set but the download
        // row below is left unchanged.
        ratingBar.setRating(Float.parseFloat(AppState.videos.get(position).getRating()));
    }

    // Runs the interstitial task after 15 minutes
    private void reloadInterstitial() {
        // 1000 * 60 * 15 = 900000 ms; the task is handed this activity and is removed by onDestroy
        // if it has not run yet.
        handler.postDelayed(new DetailVideosInterstitialAdTask(this), 1000 * 60 * 15);
    }

    // Runs the native banner task after 15 minutes
    private void reloadBannerAd() {
        // Same 900000 ms delay on the same handler, so onDestroy cancels this task too.
        handler.postDelayed(new DetailVideosNativeAdTask(this), 1000 * 60 * 15);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs right after showAd returns, so finishing does not wait for the
        // ad listener.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are set up before any ad object below is built, and the splash ad is turned
        // off.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_detail_videos);
        // The interstitial starts loading at once and its listener gets this activity.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new DetailVideosInterstitialListener(this));
        interstitialAd.loadAd();
        reloadInterstitial();

        // The native banner follows the same pattern: listener, immediate load, then a reload task
        // after 15 minutes.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new DetailVideosNativeAdListener(this));
        nativeBannerAd.loadAd();
        reloadBannerAd();

        favorites = new DatabaseHelper(this);
        // Only the message is set here; showing and hiding is left to whoever uses progressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        // Defaults to 0 when missing. It indexes AppState.videos, so it must be below the list
        // size.
        position = this.getIntent().getIntExtra("pos", 0);
        fromPush = this.getIntent().getBooleanExtra("push", false);
        // The helper receives a callback wrapping this activity and is used for layout direction,
        // toolbar styling, network checks, API requests, toasts and sharing.
        apiHelper = new AppHelper(this, new DetailVideosActionCallback(this));
        apiHelper.setRtlLayoutDirection(getWindow());

        toolbar = findViewById(R.id.toolbar_video_detail);
        apiHelper.applyToolbarStyle(getWindow(), toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.videos));

        viewPager = findViewById(R.id.viewPager_video_details);
        // With swiping off, the shown page changes only through setCurrentItem, which populateView
        // sets to position.
        viewPager.setCanScroll(false);
        // The adapter is only attached by populateView, so on the push path the pager has no
        // adapter until that runs.
        pagerAdapter = new VideoPagerAdapter(this);

        layout = findViewById(R.id.ll);
        shareLayout = findViewById(R.id.ll_share_video);
        ratingLayout = findViewById(R.id.ll_rating_video);
        favLayout = findViewById(R.id.ll_fav_video);
        downloadLayout = findViewById(R.id.ll_download_video);
        categoryText = findViewById(R.id.tv_video_details_cat);
        uploadByText = findViewById(R.id.tv_video_details_uploadby);
        tagsText = findViewById(R.id.tv_video_details_tags);
        titleText = findViewById(R.id.tv_title_video);
        durationText = findViewById(R.id.tv_duration_video);
        favIcon = findViewById(R.id.iv_video_fav);
        playIcon = findViewById(R.id.iv_play_video);
        downloadIcon = findViewById(R.id.iv_download_line);
        ratingBar = findViewById(R.id.rating_videos_details);

        // A normal launch has the video in the list, so the screen is filled and the view reported
        // at once; a push launch only starts the fetch, and sendViewCount is not called here.
        if (!fromPush) {
            populateView();
            sendViewCount(position);
        } else {
            fetchPushVideo();
        }

        // Every listener is constructed with this activity and nothing else.
        viewPager.addOnPageChangeListener(new DetailVideosPageChangeListener(this));
        downloadLayout.setOnClickListener(new DetailVideosDownloadClickListener(this));
        shareLayout.setOnClickListener(new DetailVideosShareClickListener(this));
        ratingLayout.setOnClickListener(new DetailVideosRatingClickListener(this));
        favLayout.setOnClickListener(new DetailVideosFavoriteListener(this));
        playIcon.setOnClickListener(new DetailVideosPlayClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // A null token removes all pending callbacks and messages, including both reload tasks, so
        // none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The pager is told of the items a screen opened from a push may have added to
     * AppState.videos meanwhile.
     */
    @Override
    protected void onResume() {
        pagerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves exactly like back, ad included; the super call still runs and its
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty result array counts as denied, and only the first entry, write storage, is
            // checked; the phone state answer is not read.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                Toast.makeText(this, this.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both the push and the views paths ask the server for get_single_video with the given id;
     * method and position go to the load callback together with this activity. Without network
     * only a toast is shown.
     */
    private void fetchVideo(String method, String videoId, int position) {
        if (apiHelper.isNetworkAvailable()) {
            VideoListTask loadVideosTask = new VideoListTask(new DetailVideosLoadCallback(this, method, position), apiHelper.buildApiRequest("get_single_video", 0, "", videoId, "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            // The task runs in the background, so the result arrives in the callback after this
            // method returns.
            loadVideosTask.execute();
        } else {
            apiHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }

    private void downloadVideo() {
        // The folder and any missing parents are created under the primary external storage root
        // on the first download.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(root + "/FunDrive/Videos");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uri = AppState.videos.get(position).getVideoUrl();
        File file1 = new File(file, AppState.videos.get(position).getTitle() + uri.substring(uri.lastIndexOf(".")));
        // This existence check must build the same path that setDestinationUri writes to below. Otherwise an already downloaded file is enqueued again.
        if (!file1.exists()) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
            request.setDescription(this.getResources().getString(R.string.downloading) + " - " + AppState.videos.get(position).getTitle());
            request.setTitle(AppState.videos.get(position).getTitle());
            request.allowScanningByMediaScanner();
            // The system notification stays visible while downloading and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(file1));
            // The download itself runs in the system DownloadManager, so this method returns as
            // soon as the request is queued.
            DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One page per entry of AppState.videos, each showing that entry's image; getCount reads the
     * list live, so notifyDataSetChanged must follow any change to it, as onResume does.
     */
    private class VideoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        Context context;
        LayoutInflater inflater;

        private VideoPagerAdapter(Context context1) {
            context = context1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AppState.videos.size();
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object object) {
            // Each page key is its inflated view, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, added to the container explicitly, then returned as the
            // key that isViewFromObject and destroyItem receive.
            View v = inflater.inflate(R.layout.layout_viewpager_video, container, false);
            ImageView iv = v.findViewById(R.id.iv_video_detail);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestCreator requestCreator = Picasso.get().load(AppState.videos.get(position).getImage());
            // The placeholder shows until Picasso finishes loading the image into the view.
            requestCreator.placeholder(R.drawable.placeholder_long);
            requestCreator.into(iv);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    final void populateView() {
        // Any exception inside, such as a position past the end of the list, is printed and the
        // remaining steps are skipped.
        try {
            // Looked up by the video's id together with the type "video".
            isFavorite = favorites.isFavorite(AppState.videos.get(position).getId(), "video");
            viewPager.setAdapter(pagerAdapter);
            // Must follow setAdapter, since the pager cannot move to an item before it has an
            // adapter.
            viewPager.setCurrentItem(position);
            durationText.setText(AppState.videos.get(position).getDuration());
            updateFavIcon();
            showDetails();
            // Download is offered only when enabled in AppState and the source is a direct file,
            // local or server_url; other types hide both the row and its icon.
            if (AppState.videoDownloadEnabled && (AppState.videos.get(position).getVideoType().equals("local") || AppState.videos.get(position).getVideoType().equals("server_url"))) {
                downloadLayout.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);
            } else {
                downloadLayout.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchPushVideo() {
        // Uses the id held in AppState.videoId rather than an entry of the list, together with the
        // current position.
        fetchVideo("push", AppState.videoId, position);
    }

    /**
     * Rebuilds the banner from scratch: old view registrations are dropped and the container
     * emptied first, so repeated calls replace the ad instead of stacking it.
     */
    void bindNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The ad options view goes in at index 0 of a container that was just cleared.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    public void updateFavIcon() {
        // The hover variant of the heart marks a favourite, the plain one a non-favourite.
        if (isFavorite) {
            favIcon.setImageResource(R.mipmap.heart_red_round_hover);
        } else {
            favIcon.setImageResource(R.mipmap.heart_red_round);
        }
    }

    /**
     * The id comes from the list at the given index, not from the field position, and the fetch
     * carries the method "views".
     */
    void sendViewCount(int position) {
        fetchVideo("views", AppState.videos.get(position).getId(), position);
    }

    /**
     * The float is sent in its String.valueOf form, e.g. 4.0f becomes "4.0".
     */
    void rateVideo(int pos, float rating) {
        postRating(AppState.videos.get(pos).getId(), String.valueOf(rating), pos);
    }

    private void postRating(String videoId, String rate, int p) {
        if (apiHelper.isNetworkAvailable()) {
            // The device's ANDROID_ID goes into the rating request along with the video id, the
            // type "video" and the rate.
            String deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            RatingTask loadWallpapersTask = new RatingTask(new DetailVideosRatingCallback(this,
                    p), apiHelper.buildApiRequest("get_rating", 0, deviceID, videoId, "",
                    "", "video", rate, "", "", "", "", "", "", "", "", "", "", "", null, null));
            loadWallpapersTask.execute();
        } else {
            apiHelper.showToast(getString(R.string.error_net_not_conn));
        }
    }

    /**
     * Presence is known by whether getPackageInfo throws NameNotFoundException; flags 0 asks for
     * no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An unknown action does nothing.
     */
    void handleAction(String action) {
        // A null action throws NullPointerException from the string switch.
        switch (action) {
            case "download": {
                downloadVideo();
                break;
            }
            case "play": {
                openVideo();
                break;
            }
            case "share": {
                // Sharing gets the position, image, title and video url of the current entry.
                apiHelper.downloadAndShare(position, AppState.videos.get(position).getImage(), AppState.videos.get(position).getTitle(), AppState.videos.get(position).getVideoUrl());
                break;
            }
        }
    }

    /**
     * Returns true when write access is already held, or below Marshmallow without asking;
     * otherwise it requests write storage and phone state and returns false, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    public Boolean checkStoragePermission() {
        boolean perm = true;
        int ram = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ram != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
                perm = false;
            }
        }
        return perm;
    }
}
