/*
 * Settings screen with notification and ad-consent switches, links to more apps, about, privacy
 * and feedback, and several ads. onCreate initializes the ad SDKs and starts loading an
 * interstitial and a native banner. It also posts one delayed runnable for each ad, due 15 minutes
 * later; the listeners and runnables are separate classes that hold this activity. inflateBannerAd
 * turns a loaded native ad into views, and showPrivacyPolicy shows the policy from
 * AppState.appConfig in a WebView dialog. onDestroy removes the pending runnables and destroys
 * both ads.
 */
package com.prirerel.btsworldsarmy;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.ConsentManager;
import com.prirerel.utils.PreferenceHelper;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    PreferenceHelper prefs;
    AppHelper helper;
    ConsentManager consentManager;
    LinearLayout consentLayout, adContainer;
    SwitchCompat notiSwitch;
    SwitchCompat consentSwitch;
    TextView moreAppText, aboutText, privacyText, feedbackText;
    /**
     * Starts as true but is overwritten in onCreate from the stored preference.
     */
    Boolean notiEnabled = true;

    private NativeAdLayout nativeBannerContainer;
    private LinearLayout nativeBannerView;
    NativeBannerAd nativeBannerAd;
    InterstitialAd interstitialAd;

    /**
     * Constructed with this during field initialization, before onCreate has run.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Created during construction and bound to the looper of the thread building the activity.
     * Both refresh runnables are posted to it, and onDestroy clears everything it holds.
     */
    private Handler handler = new Handler();

    /**
     * Posts SettingBannerRunnable once after 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes; it repeats
     * only if that runnable posts itself again.
     */
    private void scheduleBannerRefresh() {

        handler.postDelayed(new SettingBannerRunnable(this), 15 * 60 * 1000);
    }

    @Override
    public void onBackPressed() {
        // show on exit
        startAppAd.showAd(new BackPressAdListener(this));
        // super.onBackPressed runs as soon as showAd returns, so the activity starts finishing
        // without waiting for BackPressAdListener.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ad SDKs are initialized before any ad object is created below. disableSplash turns
        // off the StartApp splash ad.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_setting);

        // Loading starts at once and its result goes to SettingInterstitialListener. A
        // SettingInterstitialRunnable is then posted for 15 minutes later.
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new SettingInterstitialListener(this));
        interstitialAd.loadAd();
        scheduleInterstitialRefresh();

        // The native banner follows the same pattern as the interstitial. inflateBannerAd is what
        // turns a loaded banner into views.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new SettingNativeAdListener(this));
        nativeBannerAd.loadAd();
        scheduleBannerRefresh();

        toolbar = findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.action_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new PreferenceHelper(this);
        helper = new AppHelper(this);
        helper.setRtlLayoutDirection(getWindow());
        helper.applyToolbarStyle(getWindow(), toolbar);

        notiEnabled = prefs.isNotificationEnabled();
        // SettingRefreshCallback receives the ConsentManager's results for this activity.
        consentManager = new ConsentManager(this, new SettingRefreshCallback(this));
        consentLayout = findViewById(R.id.ll_consent);
        notiSwitch = findViewById(R.id.switch_noti);
        consentSwitch = findViewById(R.id.switch_consent);

        moreAppText = findViewById(R.id.textView_moreapp);
        aboutText = findViewById(R.id.textView_about);
        privacyText = findViewById(R.id.textView_privacy);
        feedbackText = findViewById(R.id.textView_feedback);
        adContainer = findViewById(R.id.ll_adView_settings);
        // This banner goes into its own container and is separate from the native banner above.
        helper.loadBanner(adContainer);


        // Outside the EEA the whole consent row is hidden and updateConsentSwitch is not called.
        // Inside, the switch mirrors the stored consent status.
        if (consentManager.isInEea()) {
            updateConsentSwitch();
        } else {
            consentLayout.setVisibility(View.GONE);
        }
        if (notiEnabled) {
            notiSwitch.setChecked(true);
        } else {
            notiSwitch.setChecked(false);
        }

        // Both listeners are attached only after the switches have their initial state, so the
        // setChecked calls above trigger no toggle handler.
        notiSwitch.setOnCheckedChangeListener(new SettingNotificationToggle(this));
        consentSwitch.setOnCheckedChangeListener(new SettingConsentToggle(this));
        moreAppText.setOnClickListener(new SettingPlayMoreListener(this));
        aboutText.setOnClickListener(new SettingAboutClickListener(this));
        privacyText.setOnClickListener(new SettingPrivacyClickListener(this));
        feedbackText.setOnClickListener(new SettingFeedbackClickListener(this));

        consentLayout.setOnClickListener(new SettingConsentClickListener(this));


    }

    @Override
    protected void onDestroy() {
        // Releases the ads and drops the delayed ad tasks before the activity is torn down; an ad
        // may be null if onCreate did not reach its creation.
        handler.removeCallbacksAndMessages(null);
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
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returning true consumes the Up press after onBackPressed has run the exit ad.
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The switch is checked only for PERSONALIZED; NON_PERSONALIZED and UNKNOWN both leave it off.
     * When called after onCreate, a state change here also fires SettingConsentToggle.
     */
    final void updateConsentSwitch() {
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            consentSwitch.setChecked(true);
        } else {
            consentSwitch.setChecked(false);
        }

    }

    private void scheduleInterstitialRefresh() {

        // Uses the same single 15-minute delay as scheduleBannerRefresh, but for the interstitial.
        handler.postDelayed(new SettingInterstitialRunnable(this), 15 * 60 * 1000);
    }

    final void inflateBannerAd(NativeBannerAd fbAd) {
        // Detaches the ad from any views registered by an earlier call before the new views are
        // built.
        fbAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        // Clearing the container first keeps repeated calls from stacking one banner on another.
        nativeBannerContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerContainer, false);
        // The view is inflated with attachToRoot set to false, so the container's layout params
        // apply. It is then added here explicitly.
        nativeBannerContainer.addView(nativeBannerView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        // The ad-options view goes in at index 0 of its freshly cleared container.
        AdOptionsView adOptionsView = new AdOptionsView(this, fbAd, nativeBannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(fbAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(fbAd.getAdvertiserName());
        nativeAdSocialContext.setText(fbAd.getAdSocialContext());
        sponsoredLabel.setText(fbAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // separately as the ad's icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        fbAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);

    }

    public void showPrivacyPolicy() {

        Dialog dialog;

        // From Lollipop on, the dialog uses the Material light alert theme; earlier versions get
        // the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }
        // The no-title feature must be requested before setContentView adds content to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);
        WebView webView = dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // When appConfig is null, nothing is loaded and the dialog still opens with an empty
        // WebView.
        if (AppState.appConfig != null) {
            // The policy text is placed into the body as-is; the style forces black, left-aligned
            // text. Loaded with a base URL, so the '#' of the style does not end the page.
            String summary = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>"
                    + AppState.appConfig.getPrivacyPolicy()
                    + "</body></html>";
            webView.loadDataWithBaseURL(null, summary, "text/html;charset=UTF-8", "utf-8", null);
        }
        dialog.show();
        // The window is sized after show(): full width, and only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }
}
