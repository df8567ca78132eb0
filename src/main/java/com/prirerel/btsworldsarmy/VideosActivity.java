/*
 * Runs the videos screen: a toolbar, a pager with latest, categories and popular tabs, an
 * AppHelper banner in ll_adView and a native banner ad. onCreate sets up the toolbar, then creates
 * and loads the native banner and posts one VideosNativeAdTask on handler; showNativeAd draws a
 * loaded banner into native_banner_ad_container. onDestroy destroys the native banner and empties
 * handler, and both the back key and the up button run onBackPressed, which requests a StartApp ad
 * before leaving.
 */
package com.prirerel.btsworldsarmy;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.VideoCatFragment;
import app.ui.VideoListFragment;

import com.prirerel.utils.AppHelper;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppHelper helper;
    LinearLayout adView;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    NativeBannerAd nativeBannerAd;
    /**
     * Created when the activity object is built and reused for every back-press ad.
     */
    private StartAppAd startAppAd = new StartAppAd(VideosActivity.this);

    @Override
    public void onBackPressed() {
        // BackPressAdListener receives this ad's callbacks, while the back navigation itself runs
        // right after the request.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    /**
     * Posts to the creating thread's looper, which for an activity is the main thread, so the
     * refresh task may update views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDKs are set up before the layout is inflated and before the NativeBannerAd below
        // exists.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        StartAppAd.disableSplash();
        setContentView(R.layout.activity_videos);

        helper = new AppHelper(this);

        toolbar = findViewById(R.id.toolbar_videos);
        setSupportActionBar(toolbar);
        // getSupportActionBar relies on the toolbar installed by setSupportActionBar on the line
        // above.
        getSupportActionBar().setTitle(getResources().getString(R.string.videos));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());

        // VideosNativeAdListener acts only when the loaded ad is this instance, so the field must still
        // hold it at callback time.
        nativeBannerAd = new NativeBannerAd(VideosActivity.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new VideosNativeAdListener(this));
        nativeBannerAd.loadAd();
        scheduleAdRefresh();

        adView = findViewById(R.id.ll_adView);
        // This banner goes into ll_adView and is separate from native_banner_ad_container, which
        // showNativeAd rebuilds.
        helper.loadBanner(adView);

        viewPager = findViewById(R.id.vp_videos);
        tabLayout = findViewById(R.id.tabs_videos);
        tabLayout.setupWithViewPager(viewPager);
        VideosPagerAdapter adapter = new VideosPagerAdapter(getSupportFragmentManager());
        // With three pages a limit of 3 retains every page, so the list and category fragments
        // stay attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The banner and the pending refresh go with the screen.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Removing with a null token drops every pending task, so a VideosNativeAdTask that has
        // not yet run is discarded with the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed and so shows the StartApp ad; the result still comes
        // from super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class VideosPagerAdapter extends FragmentPagerAdapter {

        VideosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    // Positions 0 and 2 both use VideoListFragment and differ only in the position
                    // passed to newInstance: 0 for latest, 2 for popular.
                    return new VideoListFragment().newInstance(position);
                case 1:
                    return new VideoCatFragment();
                case 2:
                    return new VideoListFragment().newInstance(position);
                default:
                    // Only reached if getCount grows past 3, giving a VideoListFragment built
                    // without newInstance.
                    return new VideoListFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.latest);
                case 1:
                    return getResources().getString(R.string.categories);
                case 2:
                    return getResources().getString(R.string.popular);
                default:
                    return getResources().getString(R.string.latest);
            }
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three cases in getItem and getPageTitle.
            return 3;
        }
    }

    private void scheduleAdRefresh() {
        handler.postDelayed(new VideosNativeAdTask(this), 15 * 60 * 1000); // 15 minutes interval
    }

    /**
     * Can be called repeatedly: each call clears native_banner_ad_container and inflates a fresh
     * banner layout, so renderings never accumulate.
     */
    final void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Drops the interaction registration of the previous rendering before its views are
        // removed.
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(VideosActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // A new AdOptionsView is built for this ad and placed at index 0 of ad_choices_container
        // after clearing it, so only one AdChoices view is shown.
        AdOptionsView adOptionsView = new AdOptionsView(VideosActivity.this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and button are the click targets; the icon goes to registerViewForInteraction in
        // its own argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
}
