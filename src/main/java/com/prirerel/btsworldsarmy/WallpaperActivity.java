/*
 * Runs the wallpaper screen with latest, categories and popular tabs, an AppHelper banner, an
 * interstitial ad and a native banner ad. onCreate loads the interstitial with
 * WallpaperInterstitialAdListener and the native banner with WallpaperNativeAdListener, and for
 * each posts one task on handler. showNativeAd draws the banner; onDestroy destroys both ads and
 * clears handler, and back and up navigation both pass through onBackPressed, which requests a
 * StartApp ad.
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

import app.ui.CategoryFragment;
import app.ui.LatestWallFragment;

import com.prirerel.utils.AppHelper;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppHelper helper;
    LinearLayout adView;
    /**
     * Created and loaded in onCreate; destroyed in onDestroy along with the native banner.
     */
    InterstitialAd interstitialAd;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    NativeBannerAd nativeBannerAd;
    /**
     * Created when the activity object is built and used only in onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(WallpaperActivity.this);

    @Override
    public void onBackPressed() {
        // The ad request is made before super.onBackPressed, which carries out the normal back
        // navigation in the same call.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    /**
     * Both refresh tasks are queued here, on the thread that creates the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK setup precedes setContentView and every ad object created below.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        StartAppAd.disableSplash();
        setContentView(R.layout.activity_wallpaper);

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // The interstitial is loaded before the native banner and its task is posted first; both
        // tasks share handler and the same delay.
        interstitialAd.setAdListener(new WallpaperInterstitialAdListener(this));
        interstitialAd.loadAd();
        scheduleInterstitialRefresh();  // start interstitial ad refresh task

        nativeBannerAd = new NativeBannerAd(WallpaperActivity.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new WallpaperNativeAdListener(this));
        nativeBannerAd.loadAd();
        scheduleNativeAdRefresh();

        helper = new AppHelper(this);

        toolbar = findViewById(R.id.toolbar_wallpaper);
        setSupportActionBar(toolbar);
        // getSupportActionBar depends on setSupportActionBar having installed the toolbar just
        // above.
        getSupportActionBar().setTitle(getResources().getString(R.string.wallpaper));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());

        adView = findViewById(R.id.ll_adView);
        // ll_adView takes the AppHelper banner, apart from native_banner_ad_container used by
        // showNativeAd.
        helper.loadBanner(adView);

        viewPager = findViewById(R.id.vp_wall);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(getSupportFragmentManager());
        // A limit of 3 keeps all three pages attached, since no page is more than two positions
        // from another.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed independently; each null check skips only its own ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // One call with a null token removes both pending refresh tasks if they have not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow shares onBackPressed with the back key, including its StartApp ad, before
        // super handles the item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class WallpaperPagerAdapter extends FragmentPagerAdapter {

        WallpaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    // Positions 0 and 2 are both LatestWallFragment, told apart only by the
                    // position passed to newInstance: 0 for latest, 2 for popular.
                    return new LatestWallFragment().newInstance(position);
                case 1:
                    return new CategoryFragment();
                case 2:
                    return new LatestWallFragment().newInstance(position);
                default:
                    // Reached only if getCount exceeds 3; this fragment is built without
                    // newInstance.
                    return new LatestWallFragment();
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
            // Three pages, matching the cases in getItem and getPageTitle.
            return 3;
        }
    }

    private void scheduleNativeAdRefresh() {
        handler.postDelayed(new WallpaperNativeAdTask(this), 15 * 60 * 1000); // 15 minutes interval
    }

    /**
     * Posts a single WallpaperInterstitialAdTask after the delay; this class posts it nowhere
     * else.
     */
    private void scheduleInterstitialRefresh() {
        handler.postDelayed(new WallpaperInterstitialAdTask(this), 15 * 60 * 1000); // 15 minutes interval
    }

    /**
     * Each call clears the container and inflates a fresh layout, so repeated renderings replace
     * rather than stack on one another.
     */
    final void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Releases the previous rendering's registration before its views are removed from the
        // container.
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(WallpaperActivity.this);
        // attachToRoot is false so inflate returns the layout root, which is then added by hand
        // and cast to LinearLayout.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(WallpaperActivity.this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdChoices view first in the cleared ad_choices_container.
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the banner does not reflow when an ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and call-to-action are the click targets; the icon goes to
        // registerViewForInteraction as its own argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration ties this ad's clicks to the listed views; the next call's unregisterView
        // undoes it.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
}
