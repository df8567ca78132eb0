/*
 * Completes hiding the wallpaper panel: when the slide-down animation started by
 * WallpaperPanelToggle ends, the panel is set GONE, so it stays visible while it slides out.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {
    final WallpaperPanelToggle panelToggle;

    PanelHideAnimationListener(WallpaperPanelToggle panelToggle) {
        this.panelToggle = panelToggle;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panelToggle.wallpaper.hideLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
