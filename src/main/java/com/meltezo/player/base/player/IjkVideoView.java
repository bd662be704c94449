package com.meltezo.player.base.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;

import player.core.VideoProgressTask;
import player.core.VideoSurfaceCallback;
import player.core.VideoTextureCallback;

/**
 * A video view that renders on a TextureView, made anew for each player; in a window without hardware acceleration,
 * where a TextureView draws nothing, on a SurfaceView.
 */
public class IjkVideoView extends BaseIjkVideoView {

    /**
     * Main-thread handler for position updates; null after destroy until the next player.
     */
    public Handler handler;
    public TextureView textureView;
    public SurfaceView surfaceView;
    /**
     * The texture the player draws on, kept while the texture view leaves and rejoins the window.
     */
    public SurfaceTexture surfaceTexture;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getPosition(IjkVideoView videoView) {
        return (int) videoView.getCurrentPosition();
    }

    @Override
    protected void createPlayer() {
        super.createPlayer();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        detach();
        if (!isHardwareAccelerated()) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
            addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new VideoTextureCallback(this));
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The controller's progress updates stop with playback, so the last position is sent once more.
     */
    @Override
    protected void setPlayState(int state) {
        super.setPlayState(state);
        if (state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            new VideoProgressTask(this).run();
        }
    }

    /**
     * Takes the render view off this view and frees its texture.
     */
    public void detach() {
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Releases the player and the texture and drops pending position updates.
     */
    public void destroy() {
        release();
        detach();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
