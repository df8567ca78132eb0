/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry
 * reachable here serves. Only the member the app calls: it builds the intent that hands a video
 * to the YouTube app, which plays it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Plays videos in the YouTube app, outside the calling app.
 */
public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * The intent that asks the YouTube app to play {@code videoId} from {@code startTimeMillis}.
     * Only the YouTube app answers it; the caller checks first that it is installed.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int startTimeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                .setPackage("com.google.android.youtube")
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", startTimeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode)
                .putExtra("app_package", activity.getPackageName());
    }
}
