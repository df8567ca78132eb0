package com.prirerel.btsworldsarmy;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.utils.AppHelper;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.adapter.LatestVideosAdapter;
import app.model.VideoItem;
import app.task.VideoListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of one category, identified by the "cid" and "cname" intent extras.
 */
public class ByCatVideoActivity extends AppCompatActivity {

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    LatestVideosAdapter adapter;
    ArrayList<VideoItem> items;
    LinearLayout emptyLayout;
    TextView emptyText;
    AppCompatButton retryButton;
    Toolbar toolbar;
    AppHelper helper;
    String categoryId = "";
    String categoryName = "";
    CircularProgressBar progressBar;
    String errorMessage = "";
    InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    private Handler handler = new Handler();
    NativeBannerAd bannerAd;
    private NativeAdLayout adLayout;
    private LinearLayout nativeAdView;
    /**
     * Created at field initialization so it is ready whenever the search menu is inflated.
     */
    SearchView.OnQueryTextListener queryListener = new ByCatVideoSearchQueryListener(this);

    @Override
    public void onBackPressed() {
        // The exit ad is requested before super.onBackPressed() finishes the activity.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        //set the content view
        setContentView(R.layout.activity_by_cat_video);
        //ad
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new ByCatVideoInterstitialListener(this));
        interstitialAd.loadAd();
        // The interstitial task runs once, 900,000 ms (15 minutes) after creation.
        scheduleInterstitial();
        //banner ad
        bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        bannerAd.setAdListener(new ByCatVideoNativeAdListener(this));
        bannerAd.loadAd();
        // The native banner task runs once after the same delay.
        scheduleBanner();
        //utility class for handling common task.
        helper = new AppHelper(this);
        // View object for toolbar widget.
        toolbar = findViewById(R.id.toolbar_videos_bycat);
        // Set toolbar
        setSupportActionBar(toolbar);
        // Get support action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Apply style to the toolbar view.
        helper.applyToolbarStyle(getWindow(),toolbar);
        // Handle the RTL layout if the app is in RTL mode.
        helper.setRtlLayoutDirection(getWindow());
        //get the intent data.
        categoryId = getIntent().getStringExtra("cid");
        // getStringExtra returns null when an extra is absent, replacing the "" defaults.
        // categoryName becomes the title; categoryId is sent to the server.
        categoryName = getIntent().getStringExtra("cname");
        //set the category name as the title.
        getSupportActionBar().setTitle(categoryName);
        //initialize the list object.
        items = new ArrayList<>();
        //initialize the adapter object.
        adapter = new LatestVideosAdapter(this, items);
        //progress bar view.
        progressBar = findViewById(R.id.pb);
        //textview empty view
        emptyLayout = findViewById(R.id.ll_empty);
        // The empty layout shows errorMessage whenever items is empty.
        emptyText = findViewById(R.id.tv_empty);
        //try again button view
        retryButton = findViewById(R.id.btn_empty_try);
        // Set the onclick listener to the button.
        retryButton.setOnClickListener(new ByCatVideoClickListener(this));
        //initialize a layout manager
        layoutManager = new LinearLayoutManager(ByCatVideoActivity.this);
        //recyclerview object.
        recyclerView = findViewById(R.id.rv_cat_videos);
        //set a fixed size for the recyclerview to hold each item.
        recyclerView.setHasFixedSize(true);
        //set the layout manager
        recyclerView.setLayoutManager(layoutManager);
        //load the video items from the server.
        loadItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Collapses the search view to an icon when it is not in use.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            // Releases the interstitial's resources before the activity is torn down.
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow acts as Back, then still falls through to the superclass, whose result
            // is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refresh the adapter.
     */
    final void refreshAdapter() {
        // Initialize the adapter object.
        adapter = new LatestVideosAdapter(this, items);
        // Set newly created adapter to the list.
        recyclerView.setAdapter(adapter);
        //Update the empty state view.
        updateEmptyState();
    }

    /**
     * Update the empty state layout.
     */
    final void updateEmptyState() {
        // List has items.
        if (items.size() > 0) {
            // Hide the empty state layout.
            emptyLayout.setVisibility(View.GONE);
            // Show the recyclerview.
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            //show the message text.
            emptyText.setText(errorMessage);
            // Show the empty state layout.
            emptyLayout.setVisibility(View.VISIBLE);
            //Hide the recyclerview.
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void scheduleInterstitial() {
        // Posts on the activity's handler field, whose tasks onDestroy removes. The task fires once
        // after 1000 * 60 * 15 ms.
        handler.postDelayed(new ByCatVideoInterstitialShowTask(this), 1000 * 60 * 15);
    }

    private void scheduleBanner() {
        // Same pattern for the banner: the activity's handler, a single post and a 15-minute
        // delay.
        handler.postDelayed(new ByCatVideoNativeAdShowTask(this), 1000 * 60 * 15);
    }

    final void showNativeBanner(NativeBannerAd ad) {
        // Detaches the ad from earlier views before binding it to the newly inflated container.
        ad.unregisterView();
        // Add the Audience Network ad to the native ad view
        adLayout = findViewById(R.id.native_banner_ad_container);
        adLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(ByCatVideoActivity.this);
        // Inflated without attaching, so it is added explicitly to native_banner_ad_container
        // next.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adLayout, false);
        adLayout.addView(nativeAdView);

        // Create native UI using the ad assets.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ByCatVideoActivity.this, ad, adLayout);
        // Clearing first ensures the ad-choices container holds only one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the banner layout from shifting when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable. The icon is passed as the
        // ad's media view.
        ad.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);
    }

    final void loadItems() {
        if (helper.isNetworkAvailable()) {
            // Requests action "get_video_cat_id" with categoryId as the fifth argument; every
            // other field is blank or null. ByCatVideoListCallback handles the response.
            VideoListTask task = new VideoListTask(new ByCatVideoListCallback(this), helper.buildApiRequest("get_video_cat_id", 0, "", "", categoryId, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            // Offline, no request is sent. The error text is set and the empty state is shown
            // instead.
            task.execute();
        } else {
            // Display internet not available error.
            errorMessage = getString(R.string.error_net_not_conn);
            // Update the empty layout.
            updateEmptyState();
        }
    }
}
