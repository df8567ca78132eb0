/*
 * Three-slide intro built on the AppIntro library; skipping or finishing both clear the first-run
 * flag and replace this screen with LoginActivity, passing an empty "from" extra.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirerel.utils.PreferenceHelper;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {
    PreferenceHelper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PreferenceHelper(this);

        // Slides appear in the order they are added.
        addSlide(new WallIntroSlide());
        addSlide(new CustomSlideFragment());
        addSlide(new IntroVideoFragment());
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip and done run the same steps; done calls super last, after finish.
        preferences.setFirstRun(false);
        Intent loginActivity = new Intent(this, LoginActivity.class);
        loginActivity.putExtra("from", "");
        startActivity(loginActivity);
        // finish removes the intro from the back stack, so back from the login screen does not
        // return here.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        preferences.setFirstRun(false);
        Intent loginActivity = new Intent(this, LoginActivity.class);
        loginActivity.putExtra("from", "");
        startActivity(loginActivity);
        finish();
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // Only forwards to the library.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
