// Stand-in for IjkPlayer's IjkMediaPlayer: a player without decoding whose position runs on SystemClock.uptimeMillis.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Plays every source as a clip of {@link #DURATION} ms at {@link #VIDEO_WIDTH}x{@link #VIDEO_HEIGHT}. Callbacks come
 * on the main looper: prepareAsync posts the size, a buffering of 100% and onPrepared (or onError for a missing or
 * empty source); the first start after a prepare reports the first frame (onInfo); the position advances while
 * started and onCompletion fires at the end. Surfaces, volume and options are accepted and not used.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final long DURATION = 15000L;
    public static final int VIDEO_WIDTH = 720;
    public static final int VIDEO_HEIGHT = 1280;

    /**
     * The default library loader. Public here, since the app passes it to the constructor; there is nothing to load.
     */
    public static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(String libName) {
        }
    };

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            started = false;
            if (completionListener != null) {
                completionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnInfoListener infoListener;

    private boolean hasSource;
    private boolean prepared;
    private boolean started;
    private boolean rendered;
    /** Position at startedAt (or the current one while not started). */
    private long position;
    private long startedAt;

    public IjkMediaPlayer(IjkLibLoader libLoader) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /** Kept for the signature: there is no native side to invoke it. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        hasSource = uri != null && !uri.toString().isEmpty();
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        hasSource = fd != null && fd.valid();
    }

    public void setDataSource(IMediaDataSource dataSource) {
        try {
            hasSource = dataSource != null && dataSource.getSize() != 0;
        } catch (IOException e) {
            hasSource = false;
        }
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasSource) {
                    if (errorListener != null) {
                        errorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared = true;
                rendered = false;
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Starts or resumes; after the end it starts again from 0. Ignored before prepared.
     */
    public void start() {
        if (!prepared || started) {
            return;
        }
        if (position >= DURATION) {
            position = 0;
        }
        started = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION - position);
        if (!rendered) {
            rendered = true;
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        if (started) {
            position = getCurrentPosition();
            started = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(DURATION, msec));
        if (started) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, DURATION - position);
        }
    }

    /**
     * Stops playback and drops pending callbacks; prepareAsync is needed again.
     */
    public void stop() {
        pause();
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        videoSizeListener = null;
        bufferingListener = null;
        infoListener = null;
    }

    public boolean isPlaying() {
        return started;
    }

    public long getCurrentPosition() {
        if (!started) {
            return position;
        }
        return Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt);
    }

    public long getDuration() {
        return prepared ? DURATION : 0;
    }
}
