/*
 * Stand-in for afollestad's EasyVideoPlayer library (com.afollestad:easyvideoplayer), which no
 * registry reachable here serves. A small working replacement with only the members the app
 * calls: a FrameLayout holding a TextureView, playing its source with Android's MediaPlayer and
 * reporting to its EasyVideoCallback. It has none of the library's controls (no seek bar, no
 * retry or submit buttons).
 */
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * A video view. The source is opened once the view is attached to its window (or at once if it
 * already is), so the callback, set in the activity's onCreate, hears every event. The picture
 * goes to the TextureView's surface once that exists.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    private Uri source;
    private EasyVideoCallback callback;
    private boolean autoPlay;
    private MediaPlayer player;
    private boolean prepared;
    private Surface surface;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The video to play: a URL, or a local file path or content URI. */
    public void setSource(Uri source) {
        this.source = source;
        if (isAttachedToWindow()) {
            prepare();
        }
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    /** Whether playback starts by itself once the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Accepted and ignored: the library hides the system bars while playing, and the app's player
     * activity already runs full screen.
     */
    public void setAutoFullscreen(boolean autoFullscreen) {
    }

    /** Starts or resumes playback; before the source is prepared it does nothing. */
    public void start() {
        if (!prepared) {
            return;
        }
        player.start();
        callback.onStarted(this);
    }

    /** Pauses playback if it is playing. */
    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player.pause();
        callback.onPaused(this);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (source != null) {
            prepare();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /** Opens the source in a new MediaPlayer; a source that cannot be opened is reported as an error. */
    private void prepare() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        if (surface != null) {
            player.setSurface(surface);
        }
        callback.onPreparing(this);
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource throws IOException, IllegalArgumentException, SecurityException or
            // IllegalStateException; each means this source cannot be played.
            callback.onError(this, e);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        callback.onPrepared(this);
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        callback.onCompletion(this);
    }

    /** Reports the error to the callback; returning true keeps MediaPlayer from also reporting completion. */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        callback.onBuffering(percent);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
