/*
 * Builds the upload screen: a toolbar with an up button, a three-tab pager of upload fragments and
 * a native banner ad. onCreate initialises both ad SDKs, shows a StartApp ad, starts the banner
 * loading with UploadAdListener, which calls showNativeAd when that same ad loads, and posts one
 * delayed redraw on handler. onDestroy destroys the banner and empties handler; the back key and
 * the toolbar up button both pass through onBackPressed.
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

import app.ui.UploadFragment;
import app.ui.UploadRingFragment;
import app.ui.UploadVideoFragment;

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

/**
 * Hosts three upload tabs (wallpaper, video, ringtone) and a native banner ad. The banner is
 * loaded in onCreate and may be drawn again once by UploadNativeAdTask.
 */
public class UploadActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppHelper helper;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    NativeBannerAd nativeBannerAd;
    /**
     * Built during field initialisation with this activity, and the same instance serves the ad
     * shown in onCreate and the one shown on back press.
     */
    private StartAppAd startAppAd = new StartAppAd(UploadActivity.this);

    @Override
    public void onBackPressed() {
        // The ad request comes first, then super.onBackPressed performs the normal back navigation
        // in the same call.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    /**
     * Bound to the thread that creates the activity, so the delayed task runs on the UI thread,
     * where showNativeAd touches views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        StartAppAd.disableSplash();
        setContentView(R.layout.activity_upload);

        startAppAd.showAd();

        nativeBannerAd = new NativeBannerAd(UploadActivity.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new UploadAdListener(this));
        nativeBannerAd.loadAd();
        // Posts one UploadNativeAdTask 900,000 ms (15 × 60 × 1000) from now. That task does not
        // post itself again.
        scheduleAdRefresh();

        helper = new AppHelper(this);

        toolbar = findViewById(R.id.toolbar_upload);
        setSupportActionBar(toolbar);
        // getSupportActionBar relies on setSupportActionBar having installed the toolbar just
        // before.
        getSupportActionBar().setTitle(getResources().getString(R.string.upload));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());

        viewPager = findViewById(R.id.vp_upload);
        tabLayout = findViewById(R.id.tabs_upload);
        tabLayout.setupWithViewPager(viewPager);
        UploadPagerAdapter adapter = new UploadPagerAdapter(getSupportFragmentManager());
        // A limit of 3 is more than the two neighbours any page of three can have, so all three
        // upload fragments stay alive across tab switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The banner and the pending refresh go with the screen.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Passing null removes every callback and message on handler, including the refresh task
        // if it has not fired yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow reuses onBackPressed, so it also triggers the StartApp ad, and the item
        // still falls through to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions 0, 1 and 2 map to the wallpaper, video and ringtone upload fragments, and
     * getPageTitle follows the same order.
     */
    class UploadPagerAdapter extends FragmentPagerAdapter {

        UploadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new UploadFragment();
                case 1:
                    return new UploadVideoFragment();
                case 2:
                    return new UploadRingFragment();
                default:
                    return new UploadFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.wallpaper);
                case 1:
                    return getResources().getString(R.string.videos);
                case 2:
                    return getResources().getString(R.string.ringtone);
                default:
                    return getResources().getString(R.string.wallpaper);
            }
        }

        @Override
        public int getCount() {
            // Must agree with the cases in getItem and getPageTitle; raising it alone would send
            // new positions to the default wallpaper tab.
            return 3;
        }
    }

    private void scheduleAdRefresh() {
        handler.postDelayed(new UploadNativeAdTask(this), 15 * 60 * 1000); // 15 minutes interval
    }

    /**
     * Rebuilds the banner view from scratch on every call, so a second call from
     * UploadNativeAdTask replaces the first rendering instead of stacking on it.
     */
    final void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Detaches views registered by an earlier call before those views are thrown away below.
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(UploadActivity.this);
        // Inflated with attachToRoot false and then added, so the returned view is the layout root
        // and the cast to LinearLayout applies to it.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(UploadActivity.this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // for ads without a call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and call-to-action button respond to clicks; the icon view is passed to
        // registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
}
