/*
 * Click listener that slides DetailWallpaper's info panel in or out. The height is read again on
 * every click; when the panel is GONE it slides up into place and becomes visible at once,
 * otherwise it slides down and PanelHideAnimationListener sets it GONE when the slide ends. The
 * arrow icon flips to match.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

class WallpaperPanelToggle implements View.OnClickListener {
    final DetailWallpaper wallpaper;

    WallpaperPanelToggle(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        // Read before the visibility check; a GONE view that was never laid out reports 0, which
        // gives no slide distance.
        wallpaper.panelHeight = wallpaper.hideLayout.getHeight();
        if (wallpaper.hideLayout.getVisibility() == View.GONE) {
            // Slides up from panelHeight below into place while the panel is made visible at once.
            Animation animation = new TranslateAnimation(0, 0, wallpaper.panelHeight, 0);
            // Both directions use the same 300 ms duration and overshoot tension, so showing and
            // hiding look symmetric.
            animation.setDuration(300);
            animation.setInterpolator(new OvershootInterpolator(1.0f));
            animation.setFillEnabled(true);
            wallpaper.hideShowLayout.startAnimation(animation);
            wallpaper.hideLayout.setVisibility(View.VISIBLE);
            wallpaper.hideShowIcon.setImageDrawable(wallpaper.getResources().getDrawable(android.R.drawable.arrow_down_float));
        } else {
            Animation animate = new TranslateAnimation(0, 0, 0, wallpaper.panelHeight);
            animate.setDuration(300);
            animate.setInterpolator(new OvershootInterpolator(1.0f));
            animate.setFillEnabled(true);
            wallpaper.hideShowLayout.startAnimation(animate);
            // Set right after startAnimation; it still gets the end event because the animation
            // runs on later frames.
            animate.setAnimationListener(new PanelHideAnimationListener(this));
            wallpaper.hideShowIcon.setImageDrawable(wallpaper.getResources().getDrawable(android.R.drawable.arrow_up_float));
        }
    }
}
