/*
 * Hosts three ringtone tabs (a latest list, categories and a popular list) in a ViewPager,
 * surrounded by ads. A StartApp interstitial is shown on back, and an Audience Network
 * interstitial and native banner are loaded in onCreate with their own listeners. AppHelper fills
 * the banner container, and showNativeBannerAd renders a loaded native banner into its layout.
 * onDestroy destroys both Audience Network ads.
 */
package com.prirerel.btsworldsarmy;

import android.os.Bundle;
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
import androidx.viewpager.widget.ViewPager;

import app.ui.RingtoneCatFragment;
import app.ui.RingtoneListFragment;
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

public class RingtoneActivity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;

    com.prirerel.utils.AppHelper activityHelper;
    LinearLayout adContainer;
    ViewPager viewPager;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeBannerView;
    NativeBannerAd nativeBannerAd;

    InterstitialAd interstitialAd;

    /**
     * Built with this activity at field initialisation, before onCreate runs; only onBackPressed
     * uses it.
     */
    private com.startapp.android.publish.adsCommon.StartAppAd startAppAd = new com.startapp.android.publish.adsCommon.StartAppAd(this);

    @Override
    public void onBackPressed() {
        // The ad is requested before the activity finishes, so one back press both shows it and
        // closes the screen.
        startAppAd.showAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Audience Network is initialised before any of its ads are created further down.
        AudienceNetworkAds.initialize(this);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_ringtone);

        // The listener is attached before loadAd so the load event reaches
        // RingtoneInterstitialListener.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new RingtoneInterstitialListener(this));

        // Load the ad
        interstitialAd.loadAd();

        activityHelper = new com.prirerel.utils.AppHelper(this);
        toolbar = findViewById(R.id.toolbar_ringtone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.ringtone));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activityHelper.applyToolbarStyle(getWindow(), toolbar);
        activityHelper.setRtlLayoutDirection(getWindow());

        // Same order as the interstitial: listener first, then the load request.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the native ad is loaded.
        nativeBannerAd.setAdListener(new RingtoneNativeAdListener(this));
        // Request an ad
        nativeBannerAd.loadAd();

        adContainer = findViewById(R.id.ll_adView);

        //Initializing the Advert to run when activity starts
        activityHelper.loadBanner(adContainer);

        viewPager = findViewById(R.id.vp_ringtone);
        tabLayout = findViewById(R.id.tabs_ringtone);
        // Linked before the adapter is set; the tabs then take their titles from getPageTitle once
        // the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);

        RingtonePagerAdapter ringtonePagerAdapter = new RingtonePagerAdapter(getSupportFragmentManager());
        // A limit of 3 with only three pages keeps all of them alive, so switching tabs doesn't
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(ringtonePagerAdapter);
    }

    /**
     * Maps tab positions to fragments and titles; getCount fixes the number of pages at 3.
     */
    class RingtonePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        RingtonePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 2 both use RingtoneListFragment, told apart only by the position
            // passed to newInstance; position 1 is the category fragment. The default branch is
            // not reached while getCount is 3.
            switch (position) {
                case 0:
                    return new RingtoneListFragment().newInstance(position);
                case 1:
                    return new RingtoneCatFragment();
                case 2:
                    return new RingtoneListFragment().newInstance(position);
                default:
                    return new RingtoneListFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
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
            }

            // Any position outside 0-2 falls back to the "latest" title.
            return getResources().getString(R.string.latest);
        }
    }

    @Override
    protected void onDestroy() {
        // Both Audience Network ads are destroyed before super.onDestroy tears down the activity.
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the native banner layout from a loaded ad: it unregisters earlier views, inflates the
     * layout into the container, and adds the AdChoices view. It then sets the texts and registers
     * the title and button for clicks.
     */
    final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the Ad container
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeBannerView);

        // Add the AdOptions view to the AdChoices container
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
        // Cleared first so the slot holds exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find native ad title and ad action buttons
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon view is passed on
        // its own.
        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
    }
}
