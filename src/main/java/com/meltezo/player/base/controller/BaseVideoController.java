package com.meltezo.player.base.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fentedor.idiom.R;
import com.fentedor.idiom.view.MiniVideoDefault;
import com.meltezo.player.base.player.BaseIjkVideoView;

import player.controls.ControllerHideTask;
import player.controls.MediaControl;
import player.controls.PlayClickListener;
import player.controls.ProgressUpdateTask;
import player.controls.ReplayClickListener;
import player.listeners.OnProgressChangeListener;

/**
 * The control layer over a video: a play button, a replay button and a progress bar (layout_video_controller).
 */
public class BaseVideoController extends FrameLayout {

    /**
     * The video this controller drives; set by the video view before any state reaches the controller.
     */
    public MediaControl mediaPlayer;
    /**
     * Lets OrientationChangeListener turn the activity with the device; off by default.
     */
    public boolean orientationEnabled;
    public Runnable progressRunnable = new ProgressUpdateTask(this);
    public Runnable hideRunnable = new ControllerHideTask(this);
    public OnProgressChangeListener progressListener;

    public View playButton;
    public View replayButton;
    public ProgressBar progressBar;

    public BaseVideoController(Context context) {
        super(context);
        // the app's default control layer (play, replay, progress)
        addView(new MiniVideoDefault(context));
        playButton = findViewById(R.id.video_play_button);
        replayButton = findViewById(R.id.video_replay_button);
        progressBar = findViewById(R.id.video_progress_bar);
        playButton.setOnClickListener(new PlayClickListener(this));
        replayButton.setOnClickListener(new ReplayClickListener(this));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * Shows the button that fits the state: play when idle, paused or failed, replay when completed. Playback hides
     * them and runs the progress updates until it stops.
     */
    public void setPlayState(int state) {
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
        switch (state) {
            case BaseIjkVideoView.STATE_PLAYING:
                post(hideRunnable);
                post(progressRunnable);
                break;
            case BaseIjkVideoView.STATE_PLAYBACK_COMPLETED:
                hide();
                replayButton.setVisibility(VISIBLE);
                break;
            case BaseIjkVideoView.STATE_IDLE:
            case BaseIjkVideoView.STATE_PAUSED:
            case BaseIjkVideoView.STATE_ERROR:
                hide();
                playButton.setVisibility(VISIBLE);
                break;
            default:
                hide();
                break;
        }
    }

    /**
     * Hides the buttons; the progress bar stays.
     */
    public void hide() {
        playButton.setVisibility(GONE);
        replayButton.setVisibility(GONE);
    }

    /**
     * Called before a tap starts playback: the buttons go at once, so a second tap cannot land.
     */
    public void prepareForPlay() {
        removeCallbacks(hideRunnable);
        hide();
    }

    /**
     * Reads the position from the player and shows it.
     *
     * @return the position in ms
     */
    public int updateProgress() {
        int position = (int) mediaPlayer.getCurrentPosition();
        setPosition(position);
        return position;
    }

    /**
     * Shows the position on the progress bar and passes it to the progress listener.
     */
    public void setPosition(int position) {
        int duration = (int) mediaPlayer.getDuration();
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        if (progressListener != null) {
            progressListener.onProgressChanged(position, duration);
        }
    }
}
