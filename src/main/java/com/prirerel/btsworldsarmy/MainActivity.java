/*
 * Hosts the main screen: a drawer whose navigation grid is filled by NavAdapter, a fragment area
 * that starts on HomeFragment, and three ads (a StartApp ad on back, a Facebook interstitial and a
 * native banner). onCreate first checks the forced-update flag and may leave for the store;
 * otherwise it sets up the toolbar, ads, drawer and settings. Settings load from the web when
 * online and from the local database when offline. One Handler schedules the delayed ad tasks, and
 * onDestroy destroys both ads and clears that handler.
 */
package com.prirerel.btsworldsarmy;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.navigation.NavigationView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NavAdapter;
import app.task.SettingsReloadTask;
import app.ui.HomeFragment;
import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.ConsentManager;
import com.prirerel.utils.RecyclerTouchListener;

public class MainActivity extends AppCompatActivity {

    NavAdapter navAdapter;
    DatabaseHelper dbHelper;
    ConsentManager consentManager;
    AppHelper helper;
    RecyclerView navRecyclerView;
    GridLayoutManager gridLayoutManager;
    FragmentManager fragmentManager;
    /**
     * Created and loaded in onCreate; it stays null when the forced-update path returns early,
     * which is why onDestroy checks it.
     */
    InterstitialAd interstitialAd;
    NativeBannerAd nativeBannerAd;
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to pick out that
     * request's answer.
     */
    final int permissionRequestCode = 101;
    /**
     * Created when the activity is constructed, so it is bound to the main thread. Both delayed ad
     * tasks are posted here, and it is emptied in onDestroy so they cannot run after the activity
     * is gone.
     */
    private Handler handler = new Handler();

    private NativeAdLayout nativeBannerContainer;
    private LinearLayout nativeBannerView;
    /**
     * Built during field initialisation, before onCreate runs the StartApp SDK setup.
     */
    private StartAppAd startAppAd = new StartAppAd(this);


    LinearLayout adContainer;


    /**
     * Opens this app's store page through a market: URI; if no app can handle that URI,
     * ActivityNotFoundException falls back to the web store URL for the same package name.
     */
    final void openStore () {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException activityNotFound) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {

        // A back press first closes an open drawer; only when the drawer is already closed does it
        // show the StartApp ad and then do the normal back action.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            startAppAd.showAd();
            super.onBackPressed();


        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //////////--AdNetwork Initialization--//////////
                //  Facebook
        AudienceNetworkAds.initialize(this);
                // StartApp
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        //////////--/AdNetwork Initialization--//////////
        setContentView(R.layout.activity_main);


        // A forceUpdate value of "1" opens the configured store URL and finishes this activity
        // before any views, ads or helpers are set up, so the later fields stay null.
        if (AppConfig.forceUpdate.equals("1")) {
            String url = AppConfig.playStoreUrl;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new MainInterstitialAdListener(this));
        // load the ad
        interstitialAd.loadAd();

        scheduleInterstitial();

        helper = new AppHelper(this);
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());
        fragmentManager = getSupportFragmentManager();
        dbHelper = new DatabaseHelper(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer's open and close state;
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


            // Native banner ad
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new MainNativeAdListener(this));
        nativeBannerAd.loadAd();
        scheduleBanner();
        // Adbox layout linearlayout
        adContainer= findViewById(R.id.ll_adView);

        // Three columns for the navigation grid.
        gridLayoutManager = new GridLayoutManager(this, 3);
        NavigationView navView = findViewById(R.id.nav_view);
        navRecyclerView = navView.findViewById(R.id.rv_nav);
        navRecyclerView.setHasFixedSize(true);
        navRecyclerView.setLayoutManager(gridLayoutManager);
        navAdapter = new NavAdapter(this);
        navRecyclerView.setAdapter(navAdapter);

        // The app name serves as both the fragment tag and the toolbar title.
        showFragment(new HomeFragment(), getResources().getString(R.string.app_name), this.fragmentManager);

        // Recycler View One Touch Listener
        navRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new MainDrawerItemListener(this, drawer)));

        consentManager = new ConsentManager(this, new MainRefreshCallback(this));


        // loading content from web if internet connection is available
        if (helper.isNetworkAvailable()) {
            // When online, SettingsReloadTask fetches settings and reports to MainLoadCallback.
            loadContent();
        } else {
            // When offline, the consent manager is still asked to update, cached settings come
            // from the local database, and a toast reports the missing connection.
            consentManager.requestUpdate();
            dbHelper.loadSettings();
            helper.showToast(getString(R.string.error_net_not_conn));
        }


        // Called on every create; requestStoragePermission asks nothing when write access is
        // already granted.
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released here; the null checks cover the forced-update path, where onCreate
        // returns before the ads are created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Passing null removes every pending callback and message, including the scheduled ad
        // tasks.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {

        // storage permission not granted
        if (requestCode == permissionRequestCode && !(grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE because it comes
            // first in the requested array. An empty result array, as on an interrupted request,
            // also counts as denied and shows this toast.
            Toast.makeText(MainActivity.this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        // Redraws every drawer grid item on each resume; the null check guards against an adapter
        // that was never set.
        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }


    public void loadContent() {

        new SettingsReloadTask(this, new MainLoadCallback(this)).execute();
    }

    public void shareApp() {
        Intent sharePlaystoreIntent = new Intent(Intent.ACTION_SEND);
        sharePlaystoreIntent.setType("text/plain");
        // The shared text is the app name followed by a web store link built from this package
        // name.
        sharePlaystoreIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(sharePlaystoreIntent);
    }



    // NativeBanner Ad
    final void inflateNativeBanner (final NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Unregistering first detaches the ad from any earlier views. The container is then
        // emptied, and the layout is inflated without attaching it (false) and added by hand, so
        // repeated calls leave exactly one banner view.
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        nativeBannerContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerContainer, false);
        nativeBannerContainer.addView(nativeBannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        // The ad options view goes in at index 0 of its emptied holder.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately to show the ad's icon.
        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
    }


    /**
     * Replaces whatever is in frame_nav with the given fragment using the open transition, and
     * shows the tag as the toolbar title; getSupportActionBar depends on setSupportActionBar
     * having run in onCreate.
     */
    final void showFragment (Fragment fragment, String tag, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frame_nav, fragment, tag);
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(tag);
    }

    // permission to access storage
    public void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Asks for storage write and phone-state permissions together, only when write access is
        // missing and only on Android M and newer, where runtime requests exist; older versions
        // are asked nothing.
        if (!(permissionCheck == PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
            }
        }


    }

    private void scheduleInterstitial() {
        // Runs the interstitial ad task after 15 minutes.
        handler.postDelayed(new MainInterstitialAdTask(this), 900000);
    }

    private void scheduleBanner() {
        // Runs the native banner ad task after 15 minutes.
        handler.postDelayed(new MainNativeAdTask(this), 900000);
    }

}
