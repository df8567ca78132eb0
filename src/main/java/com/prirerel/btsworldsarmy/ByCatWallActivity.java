/*
 * Shows the wallpapers of one category in a two-column grid, taking the category from the intent
 * extras "cid" and "cname", and surrounds the screen with interstitial, native banner and
 * back-press ads. onCreate sets up the ads, toolbar and views, then calls loadWallpapers. That
 * method runs WallpaperListTask with a ByCatWallListCallback. The callback appends to the shared
 * walls list, sets errorMessage and calls refreshAdapter or updateEmptyState. Fields and methods
 * such as walls, errorMessage, refreshAdapter and showNativeBannerAd are package-private so the
 * helper classes in this package can reach them.
 */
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
import androidx.recyclerview.widget.GridLayoutManager;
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

import app.adapter.LatestWallpapersAdapter;
import app.model.WallItem;
import app.task.WallpaperListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ByCatWallActivity extends AppCompatActivity {

    Toolbar toolbar;
    AppHelper appUtils;

    RecyclerView recyclerView;
    LatestWallpapersAdapter adapter;
    ArrayList<WallItem> walls;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    TextView emptyText;
    AppCompatButton retryButton;
    /**
     * Both category fields are overwritten in onCreate by getStringExtra, which returns null when
     * the extra is absent, so the empty-string defaults do not survive onCreate.
     */
    String categoryId = "";
    String categoryName = "";
    /**
     * Text shown in the empty layout. Each load outcome sets it before the views are refreshed, so
     * the text always belongs to the most recent result.
     */
    String errorMessage = "";
    // All Ads initialize
    InterstitialAd interstitialAd;
    private NativeAdLayout adContainer;
    private LinearLayout nativeAdView;
    NativeBannerAd nativeBannerAd;
    // StartApp Ads
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Created together with the activity on the UI thread, so the delayed ad tasks run there;
     * onDestroy clears everything posted to it.
     */
    private Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Show a StartApp ad when leaving the screen
        startAppAd.showAd(new BackPressAdListener(this));
        // The ad is requested first, and then the normal back handling finishes the activity. The
        // toolbar's home button also ends up here through onOptionsItemSelected.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For Facebook Ads
        AudienceNetworkAds.initialize(ByCatWallActivity.this);
        // StartApp Ads Initialized..
        StartAppSDK.init(ByCatWallActivity.this, "YOUR_STARTAPP_APP_ID",false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_by_cat_wall);
        // For Interstitial Ads
        interstitialAd = new InterstitialAd(ByCatWallActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new ByCatWallInterstitialListener(this));
        interstitialAd.loadAd();
        // Posted once for each onCreate; nothing in this class posts it again after it runs.
        scheduleInterstitial();
        // For Native Banner Ads
        nativeBannerAd = new NativeBannerAd(ByCatWallActivity.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new ByCatWallAdListener(this));
        nativeBannerAd.loadAd();
        scheduleBanner();

        appUtils = new AppHelper(this);

        toolbar = findViewById(R.id.toolbar_wall_bycat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appUtils.applyToolbarStyle(getWindow(), toolbar);
        appUtils.setRtlLayoutDirection(getWindow());
        categoryId = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("cname");
        getSupportActionBar().setTitle(categoryName);
        // The adapter and ByCatWallListCallback share this one list. Results are appended to it,
        // never replacing it.
        walls = new ArrayList<>();
        // This adapter is never attached to the recycler view. refreshAdapter builds and attaches
        // a new one over the same list once results arrive.
        adapter = new LatestWallpapersAdapter(this, walls);
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        retryButton.setOnClickListener(new ByCatWallClickListener(this));
        int columns = 2;
        GridLayoutManager manager = new GridLayoutManager(this, columns);
        recyclerView = findViewById(R.id.rv_cat_wall);
        // The grid's own size does not depend on how many wallpapers it holds, so item changes
        // need no relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        loadWallpapers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) item.getActionView();
        // queryListener is a field initialiser, so it is already set before any menu is created.
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The null token removes every pending post, including both 15-minute ad tasks, so neither
        // can run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    SearchView.OnQueryTextListener queryListener = new ByCatWallQueryListener(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter rather than notifying the old one, then syncs visibility. With an empty
     * list this shows the empty layout with the current errorMessage.
     */
    final void refreshAdapter() {
        adapter = new LatestWallpapersAdapter(this, walls);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Decides only from the list size. For example, a failed load with no earlier items gives size
     * 0 and shows errorMessage, but earlier items keep the grid visible even though the message
     * has changed.
     */
    final void updateEmptyState() {
        if (walls.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(errorMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    // Facebook ads are shown here
    private void scheduleInterstitial() {
        // 900000 ms is 15 × 60 × 1000. The post is one-shot, so the task runs once unless
        // onDestroy removes it first.
        final int AD_SHOW_DELAY = 900000; // 15 minutes
        handler.postDelayed(new ByCatWallInterstitialAdTask(this), AD_SHOW_DELAY);
    }

    private void scheduleBanner() {
        final int AD_SHOW_DELAY = 900000; // 15 minutes
        // Uses the same one-shot 15-minute delay as the interstitial, so both tasks fall due at
        // about the same time after onCreate.
        handler.postDelayed(new ByCatWallNativeAdTask(this), AD_SHOW_DELAY);
    }
    /**
     * Unregisters the ad's earlier view before a new one is registered. Each call inflates a new
     * layout in place of the container's earlier one.
     */
    final void showNativeBannerAd(NativeBannerAd ad) {
        ad.unregisterView();
        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        adContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the native banner layout
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        adContainer.addView(nativeAdView);

        // Add the AdOptionsView to the ad choices container.
        RelativeLayout adChoicesContainer =  nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adContainer);
        adChoicesContainer.removeAllViews();
        // The choices container is cleared first, so exactly one options view sits at index 0.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are in the clickable list; the icon is
        // passed separately as the icon view.
        ad.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);

    }

    final void loadWallpapers() {
        // When offline, no task runs, and the progress bar is not shown or touched.
        if (appUtils.isNetworkAvailable()) {
            // Only the action name and categoryId carry values here; every other argument is 0, an
            // empty string or null.
            WallpaperListTask task = new WallpaperListTask(new ByCatWallListCallback(this), appUtils.buildApiRequest("get_wall_by_cat_id",
                    0, "", "", categoryId, "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", null, null));
            task.execute();
        } else {
            errorMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }
}
