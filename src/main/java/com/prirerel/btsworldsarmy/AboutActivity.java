package com.prirerel.btsworldsarmy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.DatabaseHelper;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.task.AboutLoadTask;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends AppCompatActivity {

    AppHelper helper;
    DatabaseHelper dbHelper;
    String appName;
    String logoPath;
    String description;
    String appVersion;
    String companyName;
    String contactInfo;
    String siteUrl;
    String email;
    Toolbar toolbar;
    WebView webView;
    TextView appNameView;
    ImageView logoView;
    TextView emailView;
    TextView companyView;
    TextView contactView;
    TextView siteView;
    TextView versionView;
    CircularProgressBar progressBar;
    LinearLayout emailLayout;
    LinearLayout websiteLayout;
    LinearLayout contactLayout;
    LinearLayout companyLayout;
    InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    private Handler handler = new Handler();
    NativeBannerAd bannerAd;
    private NativeAdLayout adLayout;
    private LinearLayout adContainer;

    /**
     * Runs the interstitial task once, 15 minutes after creation: 1000 ms * 60 * 15 = 900,000 ms.
     * It is not re-posted here.
     */
    private void scheduleInterstitial() {
        handler.postDelayed(new AboutInterstitialAdTask(this), 1000 * 60 * 15);
    }

    /**
     * Runs the native banner task once after the same 900,000 ms delay.
     */
    private void scheduleBanner() {
        handler.postDelayed(new AboutNativeAdTask(this), 1000 * 60 * 15);
    }

    @Override
    public void onBackPressed() {
        // The exit ad is requested before super.onBackPressed() finishes the activity. The
        // listener receives the ad's callbacks after the activity is gone.
        startAppAd.showAd(new BackPressAdListener(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are initialized before any ad object below is created.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        // Set the content view
        setContentView(R.layout.activity_about);
        //ad
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // The listener is attached before loadAd() so no load callback is missed.
        interstitialAd.setAdListener(new AboutInterstitialAdListener(this));
        interstitialAd.loadAd();
        scheduleInterstitial();
        //banner ad
        bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        bannerAd.setAdListener(new AboutNativeAdListener(this));
        bannerAd.loadAd();
        scheduleBanner();
        // The local database of cached settings
        dbHelper = new DatabaseHelper(this);
        // Utility class to perform common tasks.
        helper = new AppHelper(this);
        // Handle the RTL layout direction.
        helper.setRtlLayoutDirection(getWindow());
        // Get the toolbar view
        toolbar = findViewById(R.id.toolbar_about);
        // Apply global theme to window elements
        helper.applyToolbarStyle(getWindow(), toolbar);
        // Set the toolbar title
        toolbar.setTitle(getString(R.string.about));
        // Set toolbar
        setSupportActionBar(toolbar);
        // Get support action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //initialize progressbar.
        progressBar = findViewById(R.id.pb_about);
        //initialize UI elements.
        webView = findViewById(R.id.webView);
        appNameView = findViewById(R.id.textView_about_appname);
        emailView = findViewById(R.id.textView_about_email);
        siteView = findViewById(R.id.textView_about_site);
        companyView = findViewById(R.id.textView_about_company);
        contactView = findViewById(R.id.textView_about_contact);
        versionView = findViewById(R.id.textView_about_appversion);
        logoView = findViewById(R.id.imageView_about_logo);
        emailLayout = findViewById(R.id.ll_email);
        websiteLayout = findViewById(R.id.ll_website);
        contactLayout = findViewById(R.id.ll_contact);
        companyLayout = findViewById(R.id.ll_company);
        // Load the cached settings, if any
        dbHelper.loadSettings();
        // Online, the data comes from the server. Offline, the cached config is shown only if
        // dbHelper.loadSettings() returns true. Otherwise the views keep their layout defaults.
        if (helper.isNetworkAvailable()) {
            // Load the data from the server.
            loadRemoteData();
        } else {
            // Show the cached settings, if there are any
            if (dbHelper.loadSettings()) {
                // Load local data
                showLocalData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ads' resources and drops the delayed ad tasks before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves like Back, so it also triggers the exit ad. The item is
        // consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Show the cached data if the network is unavailable.
     */
    public void showLocalData() {

        // Reads the cached config from AppState.appConfig. Every getter here must return non-null,
        // because trim() is called on each result below.
        appName = AppState.appConfig.getAppName();
        logoPath = AppState.appConfig.getAppLogo();
        description = AppState.appConfig.getAppDescription();
        appVersion = AppState.appConfig.getAppVersion();
        companyName = AppState.appConfig.getCompany();
        contactInfo = AppState.appConfig.getContact();
        email = AppState.appConfig.getEmail();
        siteUrl = AppState.appConfig.getWebsite();

        appNameView.setText(appName);

        // Each optional row is shown only for a non-blank value. A blank value leaves the row with
        // the visibility the layout gives it.
        if (!email.trim().isEmpty()) {
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(email);
        }

        if (!siteUrl.trim().isEmpty()) {
            websiteLayout.setVisibility(View.VISIBLE);
            siteView.setText(siteUrl);
        }

        if (!companyName.trim().isEmpty()) {
            companyLayout.setVisibility(View.VISIBLE);
            companyView.setText(companyName);
        }

        if (!contactInfo.trim().isEmpty()) {
            contactLayout.setVisibility(View.VISIBLE);
            contactView.setText(contactInfo);
        }

        if (!appVersion.trim().isEmpty()) {
            versionView.setText(appVersion);
        }

        // A blank logo path hides the logo view. Any other path is appended to the image
        // base URL and loaded by Picasso.
        if (logoPath.trim().isEmpty()) {
            logoView.setVisibility(View.GONE);
        } else {
            Picasso.get().load(AppConfig.imageUrl + logoPath).into(logoView);
        }
        //show description.
        String webContent = "<html><head><style> body{color:#000 !important;" + "text-align:left" + "}</style></head><body>" + description + "</body></html>";
        // The transparent background lets the activity show behind the text. The inline style
        // above forces black, left-aligned text, and the description is inserted as raw HTML.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The MIME type carries the charset so non-ASCII text in the description renders
        // correctly. Loaded with a base URL, so a '#' (as in the style) does not end the page.
        webView.loadDataWithBaseURL(null, webContent, "text/html;charset=UTF-8", "utf-8", null);
    }

    final void showNativeBanner(NativeBannerAd ad) {
        // Detaches the ad from any views it was registered with earlier, before it is bound to the
        // freshly inflated container.
        ad.unregisterView();
        // Add the Audience Network ad to the native ad view
        adLayout = findViewById(R.id.native_banner_ad_container);
        adLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
        // Inflated with attachToRoot false, so the container is added explicitly on the next line.
        adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adLayout, false);
        adLayout.addView(adContainer);

        // Create native UI using the ad assets.
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AboutActivity.this, ad, adLayout);
        // Clearing first ensures the ad-choices container holds exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the banner layout does not shift when there is no
        // call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks. The icon view is passed
        // separately as the ad's media view.
        ad.registerViewForInteraction(adContainer, nativeAdIcon, clickableViews);
    }

    /**
     * Load the data from the server.
     */
    public void loadRemoteData() {
        // Runs asynchronously. AboutLoadCallback receives the result.
        AboutLoadTask task = new AboutLoadTask(AboutActivity.this, new AboutLoadCallback(this));
        task.execute();
    }
}
