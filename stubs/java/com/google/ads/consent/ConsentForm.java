/*
 * Stand-in for the Google consent SDK (com.google.ads.consent:consent-library), which no registry
 * reachable here serves. Only the members the app calls, under the library's names. It never
 * shows an outside page: load() reports the form loaded, show() reports it opened and then closed
 * with the status already kept by ConsentInformation.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * The consent form, made by {@link Builder}.
 */
public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Reports the form loaded at once; there is no page to fetch. */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /** Reports the form opened, then closed with the kept status and no ad-free choice. */
    public void show() {
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), false);
    }

    /**
     * Builds a {@link ConsentForm}. The privacy policy URL and the offered options are accepted
     * and not used, as no form is drawn.
     */
    public static class Builder {

        private final Context context;
        private ConsentFormListener listener = new ConsentFormListener() {
        };

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        /** The listener told of load, open, close and errors. */
        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads (accepted, not drawn). */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        /** Offers non-personalized ads (accepted, not drawn). */
        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
