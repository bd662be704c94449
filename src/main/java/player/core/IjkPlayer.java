/*
 * Wraps an IjkMediaPlayer behind BasePlayer. create builds the native player on the music audio
 * stream and attaches one listener of each kind, each holding this wrapper, so create must run
 * before any other method touches mediaPlayer. Source, prepare, seek, pause and stop calls forward
 * to that player; failures while setting a source or preparing go to stateListener.onError, while
 * seek, pause and stop failures are only printed. The buffering listener writes bufferPercent back
 * into this object, and the other listeners pass events to stateListener, which must be set before
 * any event arrives.
 */
package player.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {

    public IjkMediaPlayer mediaPlayer;
    public Context context;
    public boolean started;

    public int bufferPercent;


    /**
     * These listeners are created once with the wrapper and attached again to each new native
     * player that create builds.
     */
    public IMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
    public IMediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
    public IMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
    public IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);
    public IMediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);

    public boolean hardwareDecode;


    @Override
    public void create() {
        mediaPlayer = new IjkMediaPlayer(IjkMediaPlayer.sLocalLibLoader);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        // The native invoke listener is the only one created anew on each create call.
        mediaPlayer.setOnNativeInvokeListener(new NativeInvokeListener(this));
    }


    @Override
    public void setDataSource(String url, Map<String, String> headers) {
            try {
                Uri uri = Uri.parse(url);
                // android.resource URIs are opened through the content resolver and passed as a
                // media data source; any other scheme goes straight to the player along with the
                // request headers.
                if ("android.resource".equals(uri.getScheme())) {
                    AssetMediaDataSource dataSource = null;
                    try {
                        AssetFileDescriptor rawFd = context.getContentResolver()
                                .openAssetFileDescriptor(uri, "r");
                        dataSource = new AssetMediaDataSource(rawFd);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setDataSource(dataSource);
                } else {
                    mediaPlayer.setDataSource(this.context, uri, headers);
                }
            } catch (Exception e) {
                // Any failure while parsing or setting the source reaches the listener only as
                // onError, without the exception.
                stateListener.onError();
            }
    }

    public IjkPlayer(Context context) {
        // Only the application context is kept, so the player holds no reference to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void seekTo(long pos) {
        try {
            // The position is narrowed to int, so it must not exceed Integer.MAX_VALUE.
            mediaPlayer.seekTo((int) pos);
        } catch (IllegalStateException e) {
            // A seek in the wrong state is only printed; stateListener is not told.
            e.printStackTrace();
        }
    }


    @Override
    public void setDataSource(AssetFileDescriptor assetFileDescriptor) {
        try {
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor());
        } catch (Exception e) {
            stateListener.onError();
        }
    }

    @Override
    public void setHardwareDecode(boolean decode) {
        // create must already have run, since the options are set directly on mediaPlayer.
        hardwareDecode = decode;
        // One flag drives all three mediacodec options: true sets each to 1, false sets each to 0.
        long value = decode ? 1 : 0;
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", value);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", value);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", value);
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stateListener.onError();
        }
    }

    @Override
    public void stop() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void onVideoReady() {
    }
}
