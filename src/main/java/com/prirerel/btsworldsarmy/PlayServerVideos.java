/*
 * Plays one video chosen by the "type" extra. "server_url" and "local" use an EasyVideoPlayer with
 * the "url" extra, "dailymotion" uses a Dailymotion web player with the "vid" extra, and the other
 * player is hidden. Pause and resume drive the players through updatePlayback, and a phone-state
 * receiver stays registered for the activity's lifetime. For any other type, neither player is
 * hidden or loaded.
 */
package com.prirerel.btsworldsarmy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.prirerel.utils.AppHelper;
import com.dailymotion.android.player.sdk.PlayerWebView;

@SuppressWarnings("deprecation")
public class PlayServerVideos extends AppCompatActivity {

    /**
     * videoType and videoUrl start empty; videoId is set only for Dailymotion.
     */
    String videoId, videoType = "", videoUrl = "";
    EasyVideoPlayer videoPlayer;
    AppHelper utilsHelper;
    EasyVideoCallback playerCallback = new PlayServerVideoPlayerListener(this);
    /**
     * Registered in onCreate and unregistered in onDestroy; that pairing must hold, or
     * unregisterReceiver throws IllegalArgumentException.
     */
    BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
    PlayerWebView dailymotionPlayer;



    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_server_videos);

        utilsHelper = new AppHelper(this);
        utilsHelper.applyToolbarStyle(getWindow(), null);
        utilsHelper.setRtlLayoutDirection(this.getWindow());

        // registering broadcast receiver to check incoming call status
        registerReceiver(
                phoneStateReceiver,
                new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // getting url from previous activity
        Intent i = getIntent();
        // The "type" extra is required: when it is missing, videoType becomes null and the equals
        // call throws NullPointerException.
        videoType = i.getStringExtra("type");
        if (videoType.equals("dailymotion")) {
            videoId = i.getStringExtra("vid");
        } else {
            videoUrl = i.getStringExtra("url");
        }


        dailymotionPlayer = findViewById(R.id.player_daily);
        videoPlayer = findViewById(R.id.player);
        if (videoType.equals("server_url") || videoType.equals("local")) {
            dailymotionPlayer.setVisibility(View.GONE);
            videoPlayer.setSource(Uri.parse(videoUrl));
            videoPlayer.setAutoPlay(true);
            videoPlayer.setCallback(playerCallback);
            videoPlayer.setAutoFullscreen(true);
        } else if (videoType.equals("dailymotion")) {

            videoPlayer.setVisibility(View.GONE);
            dailymotionPlayer.load(videoId);
        }
    }

    @Override
    protected void onDestroy() {
        // unregistering the phone state receiver
        unregisterReceiver(phoneStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        updatePlayback(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The system UI is hidden again on each resume.
        hideSystemUi();
        updatePlayback(true);
        super.onResume();
    }

    /**
     * true starts and false pauses whichever player matches videoType, and any other type does
     * nothing; passing a null Boolean would throw when it is unboxed.
     */
    final void updatePlayback(Boolean state) {
        // updating playback event

        if (videoType.equals("dailymotion")) {

            if(state) {
                dailymotionPlayer.play();
            } else {
                dailymotionPlayer.pause();
            }
        } else if(videoType.equals("server_url") || videoType.equals("local")) {

            if(state) {
                videoPlayer.start();
            } else {
                videoPlayer.pause();
            }
        }
    }

    @SuppressWarnings("deprecation")
    void hideSystemUi() {
        // Below Jelly Bean the window's fullscreen flag is used; from Jelly Bean on,
        // SYSTEM_UI_FLAG_FULLSCREEN on the decor view hides the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}
