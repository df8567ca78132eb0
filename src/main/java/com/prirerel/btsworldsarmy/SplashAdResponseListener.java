/*
 * Parses a Volley string response as a JSON object with an "Iklan" array and copies each element's
 * "status" and "link" into AppConfig.forceUpdate and AppConfig.playStoreUrl.
 */
package com.prirerel.btsworldsarmy;

import com.android.volley.Response;
import com.prirerel.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashAdResponseListener implements Response.Listener<String> {
    final SplashActivity splashActivity;

    SplashAdResponseListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Iklan");
            // Each element overwrites the previous values, so only the last one's remain; an empty
            // array leaves AppConfig untouched.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppConfig.forceUpdate = jsonObject.getString("status");
                AppConfig.playStoreUrl = jsonObject.getString("link");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
