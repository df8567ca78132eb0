/*
 * Shows the user's favourites in three tabs (wallpapers, videos, ringtones) on a view pager, with
 * ads around them. onCreate starts both ad libraries, loads an interstitial and a native banner
 * whose listeners live in separate classes, and posts a delayed show task for each to the shared
 * handler. inflateNativeBanner is not called within this class; it rebuilds the banner container
 * from a loaded ad. onDestroy destroys both ads and clears every pending handler task, so no
 * posted show task runs once the screen is gone.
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

import app.ui.RingtoneFragment;
import app.ui.VideoFragment;
import app.ui.WallpaperFragment;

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

public class FavouriteActivity extends AppCompatActivity {
    /**
     * This field is static, so the pager can be reached without an activity reference. Each
     * onCreate replaces it with the newly inflated view, and onDestroy clears it.
     */
    public static ViewPager viewPager;
    /**
     * Applies the toolbar style and the right-to-left layout direction in onCreate.
     */
    AppHelper helper;
    /**
     * The ads are kept as fields so onDestroy can release them; they stay null until onCreate
     * creates them.
     */
    InterstitialAd interstitialAd;
    NativeBannerAd nativeBannerAd;
    Toolbar toolbar;
    /**
     * Both layout fields are replaced on each inflateNativeBanner call with freshly found or
     * inflated views.
     */
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeBannerLayout;
    /**
     * Created with the activity at construction, before onCreate runs; within this class only
     * onBackPressed uses it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * The handler binds to the thread that builds the activity, so the posted ad tasks run
     * on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // The ad request is made first, then super.onBackPressed closes the screen as usual.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad libraries are set up before any ad object is built below.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "210666251", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_favourite);
        /*
        Facebook Interstitial Ad
        */
        interstitialAd = new InterstitialAd(this, "2686955398028204_2686959054694505");
        // The listener is attached before loadAd, so the load result reaches it.
        interstitialAd.setAdListener(new FavouriteInterstitialAdListener(this));
        interstitialAd.loadAd();
        // One show task is posted fifteen minutes out. Whether it repeats is decided by
        // FavouriteInterstitialAdTask.
        scheduleInterstitial();
        /*
        Facebook Banner Ad
        */
        nativeBannerAd = new NativeBannerAd(this, "2686955398028204_2686956464694764");
        nativeBannerAd.setAdListener(new FavouriteNativeAdListener(this));
        nativeBannerAd.loadAd();
        // Uses the same fifteen-minute delay as the interstitial; each schedule method posts
        // exactly one task.
        scheduleBanner();

        helper = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar_fav);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just set the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.favourite));
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());
        // TabLayout follows the pager's adapter, so the tab titles come from getPageTitle once
        // setAdapter runs below.
        viewPager = findViewById(R.id.viewpager_fav);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        FavouritePagerAdapter pagerAdapter = new FavouritePagerAdapter(getSupportFragmentManager());
        // A limit of 2 with 3 pages keeps all three fragments alive whichever tab is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // A null token removes every callback and message on this handler, including both pending
        // show tasks.
        handler.removeCallbacksAndMessages(null);
        // The static pager is let go with the screen that holds it, not with a newer one's.
        if (viewPager == findViewById(R.id.viewpager_fav)) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) { // Handle Backbutton Click on Toolbar
            onBackPressed();
        }
        // The home click still falls through to super after onBackPressed has run.
        return super.onOptionsItemSelected(item);
    }

    private void scheduleBanner() {
        // 15 * 60 * 1000 = 900000 ms, fifteen minutes, well within int range.
        final int adShowDelay = 15 * 60 * 1000;
        handler.postDelayed(new FavouriteNativeAdTask(this), adShowDelay);
    }

    private void scheduleInterstitial() {
        final int adShowDelay = 15 * 60 * 1000;
        handler.postDelayed(new FavouriteInterstitialAdTask(this), adShowDelay);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the manager, so getItem runs only the first
     * time each position is needed.
     */
    class FavouritePagerAdapter extends FragmentPagerAdapter {
        FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new WallpaperFragment();
            } else if (position == 1) {
                return new VideoFragment();
            } else if (position == 2) {
                return new RingtoneFragment();
            }
            // Any position outside 0 to 2 falls back to the wallpaper tab; getCount keeps the
            // pager within 0 to 2.
            return new WallpaperFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.wallpaper);
            } else if (position == 1) {
                return getResources().getString(R.string.videos);
            } else if (position == 2) {
                return getResources().getString(R.string.ringtone);
            }
            return getResources().getString(R.string.wallpaper);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases handled in getItem and getPageTitle.
            return 3;
        }
    }

    /*
   BANNER SPECIFIC ADS*/
    final void inflateNativeBanner(NativeBannerAd ad) {
        // Clears any earlier view registration of this ad before the layout is rebuilt and
        // registered again at the end.
        ad.unregisterView();

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        // Emptying the container first keeps repeated calls from stacking banners.
        nativeAdContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        // Add the Audience Network ad to the native ad view
        nativeBannerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        // Inflated with attachToRoot false, so the returned root is the banner layout itself and
        // is added here explicitly.
        nativeAdContainer.addView(nativeBannerLayout);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeBannerLayout.findViewById(R.id.ad_choices_container);
        // The options view gets the outer ad container as its layout argument.
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // Placed at index 0 after the holder has been emptied.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and button react to clicks; the whole banner layout is the ad view and
        // the icon view receives the ad icon.
        ad.registerViewForInteraction(nativeBannerLayout, nativeAdIconView, clickableViews);

    }

}
