/*
 * Maps taps on the navigation drawer's rows to MainActivity actions by position. Positions 0 and 6
 * swap fragments inside MainActivity. Positions 1 to 5 and 9 start other activities, 7 and 8 call
 * the activity's store and share methods, and 10 starts logout through helper. The drawer then
 * closes whichever row was tapped.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import app.ui.HomeFragment;
import app.ui.ProfileFragment;
import com.prirerel.utils.RecyclerTouchListener;

class MainDrawerItemListener implements RecyclerTouchListener.OnItemClickListener {
    final MainActivity activity;
    final DrawerLayout drawerLayout;
    MainDrawerItemListener(MainActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions are hard-coded, so these cases must match the order of rows in the drawer
        // list. Any position outside 0 to 10 only closes the drawer.
        switch (position) {
            case 0:
                activity.showFragment(new HomeFragment(),
                        activity.getResources().getString(R.string.app_name), activity.fragmentManager);
                break;
            case 1:
                Intent wallpaper = new Intent(activity, WallpaperActivity.class);
                activity.startActivity(wallpaper);
                break;
            case 2:
                Intent ringtone = new Intent(activity, RingtoneActivity.class);
                activity.startActivity(ringtone);
                break;
            case 3:
                Intent videos = new Intent(activity, VideosActivity.class);
                activity.startActivity(videos);
                break;
            case 4:
                Intent fav = new Intent(activity, FavouriteActivity.class);
                activity.startActivity(fav);
                break;
            case 5:
                Intent upload = new Intent(activity, UploadActivity.class);
                activity.startActivity(upload);
                break;
            case 6:
                activity.showFragment(new ProfileFragment(),
                        activity.getResources().getString(R.string.profile), activity.fragmentManager);
                break;
            case 7:
                activity.openStore();
                break;
            case 8:
                activity.shareApp();
                break;
            case 9:
                Intent setting = new Intent(activity, SettingActivity.class);
                activity.startActivity(setting);
                break;
            case 10:
                activity.helper.onLogoutClick();
                break;
        }
        // Runs for every position, including logout, started activities and unmatched rows.
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
