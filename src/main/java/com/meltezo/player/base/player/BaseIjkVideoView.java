package com.meltezo.player.base.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltezo.player.base.controller.BaseVideoController;

import player.controls.MediaControl;
import player.core.BasePlayer;
import player.core.IjkPlayer;
import player.core.OrientationChangeListener;
import player.core.VolumeDuckTask;
import player.listeners.OnPlayStateChangeListener;
import player.listeners.PlayerStateListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view that plays its url through an IjkPlayer, keeps the play state and tells it to the controller and the
 * play state listener.
 */
public class BaseIjkVideoView extends FrameLayout implements MediaControl, PlayerStateListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Null until playback is first asked for and after release; always an IjkPlayer.
     */
    public BasePlayer player;
    public BaseVideoController videoController;
    /**
     * When set, audio focus changes leave the volume alone.
     */
    public boolean muted;
    public String url;
    public int currentState = STATE_IDLE;
    public OnPlayStateChangeListener playStateListener;
    public AudioFocusHelper audioFocusHelper;
    /**
     * Follows the device's turns while the video plays; it turns the activity only when the controller allows it.
     */
    public OrientationChangeListener orientationListener;

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioFocusHelper = new AudioFocusHelper(this);
        orientationListener = new OrientationChangeListener(this, context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        playStateListener = listener;
    }

    protected IjkMediaPlayer mediaPlayer() {
        return ((IjkPlayer) player).mediaPlayer;
    }

    /**
     * Makes a new player with this view as its state listener.
     */
    protected void createPlayer() {
        IjkPlayer ijkPlayer = new IjkPlayer(getContext());
        ijkPlayer.stateListener = this;
        ijkPlayer.create();
        player = ijkPlayer;
    }

    /**
     * Drops any old player and prepares a new one for url; it starts once prepared.
     */
    protected void startPrepare() {
        if (player != null) {
            release();
        }
        createPlayer();
        setPlayState(STATE_PREPARING);
        player.setDataSource(url, null);
        if (currentState != STATE_ERROR) {
            player.prepareAsync();
        }
    }

    protected void setPlayState(int state) {
        currentState = state;
        if (state == STATE_PLAYING) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        if (videoController != null) {
            videoController.setPlayState(state);
        }
        if (playStateListener != null) {
            playStateListener.updateState(state);
        }
    }

    @Override
    public boolean isPrepared() {
        return player != null && currentState >= STATE_PREPARED;
    }

    /**
     * Plays: prepares first when there is no prepared player, and waits for audio focus when it is not granted.
     * Playing again is a no-op.
     */
    @Override
    public void start() {
        if (player == null || currentState == STATE_IDLE || currentState == STATE_ERROR) {
            startPrepare();
            return;
        }
        if (!isPrepared() || isPlaying() || !audioFocusHelper.requestFocus()) {
            return;
        }
        mediaPlayer().start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Stops playback; the player stays until release, and start prepares again.
     */
    @Override
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            audioFocusHelper.abandonFocus();
            setPlayState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            stopPlayback();
            mediaPlayer().release();
            player = null;
        }
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer().getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer().getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isPrepared() && mediaPlayer().isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? ((IjkPlayer) player).bufferPercent : 0;
    }

    @Override
    public void replay() {
        if (isPrepared()) {
            player.seekTo(0);
        }
        start();
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        start();
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
        if (playStateListener != null) {
            playStateListener.onPlayFinished(STATE_ERROR);
        }
    }

    @Override
    public void onCompleted() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (playStateListener != null) {
            playStateListener.onPlayFinished(STATE_PLAYBACK_COMPLETED);
        }
    }

    @Override
    public void onInfoChanged(int code, int extra) {
    }

    /**
     * The render view fills this view, so the video size is not needed.
     */
    @Override
    public void onSizeChanged(int width, int height) {
    }

    public void onOrientationPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onOrientationLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onOrientationReverseLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Holds audio focus for the view; each focus change is handled by a VolumeDuckTask on the main thread.
     */
    public static class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

        public final BaseIjkVideoView videoView;
        public final AudioManager audioManager;
        public int focusChange;
        /** A start waits for focus to be granted. */
        public boolean startRequested;
        /** Playback was paused by a focus loss. */
        public boolean pausedForLoss;

        public AudioFocusHelper(BaseIjkVideoView videoView) {
            this.videoView = videoView;
            audioManager = (AudioManager) videoView.getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (this.focusChange != focusChange) {
                videoView.post(new VolumeDuckTask(this, focusChange));
            }
        }

        /**
         * @return whether focus is held; if not, the start is remembered for the next gain
         */
        public boolean requestFocus() {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                return true;
            }
            if (audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusChange = AudioManager.AUDIOFOCUS_GAIN;
                return true;
            }
            startRequested = true;
            return false;
        }

        public void abandonFocus() {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
            focusChange = 0;
            startRequested = false;
            pausedForLoss = false;
        }

        public static void setFocusChange(AudioFocusHelper helper, int focusChange) {
            helper.focusChange = focusChange;
        }

        public static void setPausedForLoss(AudioFocusHelper helper, boolean paused) {
            helper.pausedForLoss = paused;
        }

        public static boolean isPausedForLoss(AudioFocusHelper helper) {
            return helper.pausedForLoss;
        }

        public static void setStartRequested(AudioFocusHelper helper, boolean requested) {
            helper.startRequested = requested;
        }

        public static boolean isStartRequested(AudioFocusHelper helper) {
            return helper.startRequested;
        }
    }
}
