/*
 * Click listener that opens the URI held in the play_more_apps string with an ACTION_VIEW intent
 * from the settings screen.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingPlayMoreListener implements View.OnClickListener {
    final SettingActivity settings;

    SettingPlayMoreListener(SettingActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.play_more_apps))));
    }
}
