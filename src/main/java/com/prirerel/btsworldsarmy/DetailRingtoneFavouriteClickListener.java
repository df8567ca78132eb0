package com.prirerel.btsworldsarmy;

import android.view.View;
import android.widget.Toast;

import com.prirerel.utils.AppState;

class DetailRingtoneFavouriteClickListener implements View.OnClickListener {
    final DetailRingtone ringtone;
    DetailRingtoneFavouriteClickListener(DetailRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // The item comes from AppState.ringtones at position. Removal goes by its id with type
        // "ringtone", and the flag flips after each store change.
        if (!ringtone.isFavorite) {
            ringtone.favoriteStore.addFavorite(AppState.ringtones.get(ringtone.position));
            ringtone.isFavorite = true;
            Toast.makeText(ringtone, ringtone.getString(R.string.added_fav), Toast.LENGTH_SHORT).show();
        } else {
            ringtone.favoriteStore.removeFavorite(AppState.ringtones.get(ringtone.position).getId(), "ringtone");
            ringtone.isFavorite = false;
            Toast.makeText(ringtone, ringtone.getString(R.string.removed_fav), Toast.LENGTH_SHORT).show();
        }
        // Refreshed after either branch so the icon follows the new isFavorite value.
        ringtone.updateFavIcon();
    }
}
