/*
 * EasyVideoPlayer callback for PlayServerVideos. It starts playback as soon as the player is
 * prepared and pauses it on completion. Any player error shows a no-connection toast. Preparing,
 * start, pause, retry, submit and buffering events are ignored.
 */
package com.prirerel.btsworldsarmy;

import android.net.Uri;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

class PlayServerVideoPlayerListener implements EasyVideoCallback {
    final PlayServerVideos videos;
    PlayServerVideoPlayerListener(PlayServerVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Completion only pauses the player; nothing is released or restarted here.
        player.pause();
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Starting inside onPrepared makes playback begin automatically, without a user tap.
        player.start();
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        // Every error, whatever the exception, is reported to the user as a lost server
        // connection.
        Toast.makeText(videos, videos.getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onBuffering(int percent) {

    }
}
