/*
 * Keeps DetailRingtone in step with the pager: on each page selection it records the position,
 * refreshes details and favourite state, and resets playback to a paused, ready state.
 */
package com.prirerel.btsworldsarmy;

import androidx.viewpager.widget.ViewPager;

import com.prirerel.utils.AppState;

class RingtonePageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailRingtone ringtone;

    RingtonePageChangeListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
        // Not used
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, for example an index outside AppState.ringtones, is printed and the
        // remaining steps for that page are skipped.
        try {
            ringtone.position = position;
            ringtone.trackView(ringtone.position);
            ringtone.showDetails();

            // The favourite lookup uses the "ring" type and the id of AppState.ringtones at this
            // position.
            ringtone.isFavorite = ringtone.favoriteStore.isFavorite(AppState.ringtones.get(ringtone.position).getId(), "ring");
            ringtone.updateFavIcon();

            // A newly selected page always starts stopped: ready true, playing false, loading
            // hidden, duration and play icon from the new track, then the player paused.
            ringtone.isReady = true;
            ringtone.isPlaying = false;
            ringtone.setLoadingVisible(false);
            ringtone.durationText.setText(AppState.ringtones.get(ringtone.position).getDuration());
            ringtone.playIcon.setImageDrawable(ringtone.getResources().getDrawable(R.drawable.play_orange));
            ringtone.player.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not used
    }
}
