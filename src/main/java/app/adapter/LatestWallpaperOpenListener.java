package app.adapter;

import android.view.View;

class LatestWallpaperOpenListener implements View.OnClickListener {
    final LatestWallpapersAdapter adapter;
    final LatestWallpaperViewHolder holder;

    LatestWallpaperOpenListener(LatestWallpapersAdapter adapter, LatestWallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.getAdapterPosition() is read when the click happens, not captured at bind time.
        adapter.appHelper.showAdThenCallback(holder.getAdapterPosition(), "");
    }
}
