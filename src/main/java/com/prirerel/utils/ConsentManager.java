/*
 * Wraps Google's consent SDK for the ad publisher ID held in AppState. requestUpdate asks for the
 * user's current consent status and hands the answer to a ConsentStatusListener. isInEea reports
 * whether the request location is in the EEA or unknown. Showing the form takes two steps:
 * showForm builds the form and starts loading it with a ConsentFormHandler, and showLoadedForm can
 * only display it after that.
 */
package com.prirerel.utils;

import android.content.Context;

import com.prirerel.btsworldsarmy.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;

import java.net.MalformedURLException;
import java.net.URL;

import core.base.listeners.RefreshCallback;

public class ConsentManager {

    Context context;
    RefreshCallback callback;

    /**
     * Null until showForm runs; each showForm call replaces it with a new form.
     */
    private ConsentForm consentForm;

    public ConsentManager(Context context, RefreshCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Does nothing if showForm has not yet built a form.
     */
    final void showLoadedForm(){
        if (consentForm != null) {
            consentForm.show();
        }
    }

    public void requestUpdate() {
        String publisherId = AppState.publisherId;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {publisherId};
        // The SDK takes an array, so the single publisher ID is wrapped in a one-element array.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentStatusListener(this));
    }

    public Boolean isInEea() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Returns true for unknown locations too, not only confirmed EEA ones.
        return consentInformation.isRequestLocationInEeaOrUnknown();
    }

    public void showForm() {

        // Stays null if the privacy-policy string is not a valid URL; the stack trace is printed
        // and the form is still built with that value.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Offers both personalised and non-personalised ad choices on the form.
        consentForm = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormHandler(this)).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();
    }
}
