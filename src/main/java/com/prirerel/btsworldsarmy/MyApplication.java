/*
 * Sets up process-wide services at app start: multidex support in attachBaseContext, then in
 * onCreate the app initializer, the StrictMode VM policy, OneSignal, Google Mobile Ads and the
 * local database.
 */
package com.prirerel.btsworldsarmy;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import app.core.setup.AppInitializer;
import com.prirerel.utils.DatabaseHelper;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext (Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate () {
        super.onCreate();
        AppInitializer.init(this);
        // replaces the VM policy with an empty one
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        OneSignal.startInit(getApplicationContext()).init();

        MobileAds.initialize(getApplicationContext());

        // Local database init
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // Runs the database helper's onCreate against its writable database on every app start.
        dbHelper.onCreate(dbHelper.getWritableDatabase());
        MobileAds.initialize(getApplicationContext());

    }
}
