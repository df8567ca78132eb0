/*
 * Stand-in for afollestad's EasyVideoPlayer library (com.afollestad:easyvideoplayer), which no
 * registry reachable here serves. The library's callback interface, all nine methods.
 */
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Told what an {@link EasyVideoPlayer} is doing.
 */
public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    /** The source is being opened. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is ready to play. */
    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    /** The library's retry button was pressed; this stand-in has no such button. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** The library's submit button was pressed; this stand-in has no such button. */
    void onSubmit(EasyVideoPlayer player, Uri source);
}
