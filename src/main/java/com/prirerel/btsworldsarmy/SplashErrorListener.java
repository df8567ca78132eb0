/*
 * Receives Volley errors for the splash screen and does nothing with them; the held SplashActivity
 * is never used.
 */
package com.prirerel.btsworldsarmy;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashErrorListener implements Response.ErrorListener {
    final SplashActivity splashActivity;

    SplashErrorListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
