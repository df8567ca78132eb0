/*
 * Keeps DetailWallpaper in step with the pager. Only a page selection does anything: it first
 * stores the new index in currentPosition, since the detail, favourite and view-count calls all
 * read it, then counts a view and refreshes the panel and favourite icon.
 */
package com.prirerel.btsworldsarmy;

import androidx.viewpager.widget.ViewPager;

import com.prirerel.utils.AppState;

class WallpaperPageListener implements ViewPager.OnPageChangeListener {
    final DetailWallpaper wallpaper;

    public void onPageScrollStateChanged(int state) {}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageSelected(int position) {
        this.wallpaper.currentPosition = position;
        this.wallpaper.recordView(position);
        this.wallpaper.showWallpaperDetails();
        // The favourite state must be recomputed before updateFavIcon, because the icon only
        // reflects isFavorite.
        this.wallpaper.isFavorite = this.wallpaper.favoriteStore.isFavorite(AppState.wallpapers.get(this.wallpaper.currentPosition).getId(), "wall");
        this.wallpaper.updateFavIcon();
    }

    WallpaperPageListener(DetailWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
