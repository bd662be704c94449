package com.meltezo.player.minivideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltezo.player.base.controller.BaseVideoController;
import com.meltezo.player.base.player.IjkVideoView;

import player.core.VideoPlayerManager;

/**
 * A feed video: a cover image until playback begins, the video, and a controller on top. One plays at a time
 * (VideoPlayerManager.current).
 */
public class MiniVideoView extends IjkVideoView {

    public ImageView thumbView;

    public MiniVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoController = new BaseVideoController(context);
        videoController.mediaPlayer = this;
        addView(videoController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaseVideoController getVideoController() {
        return videoController;
    }

    public void setThumb(String url) {
        Glide.with(getContext()).load(url).into(thumbView);
    }

    /**
     * Plays this video and releases the one that played before.
     */
    public void startPlay() {
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (manager.current != null && manager.current != this) {
            manager.current.releasePlayer();
        }
        manager.current = this;
        start();
    }

    public void stopPlay() {
        release();
    }

    /**
     * Resumes a video that pause stopped.
     */
    public void resumePlay() {
        if (currentState == STATE_PAUSED) {
            start();
        }
    }

    public void releasePlayer() {
        release();
    }

    @Override
    protected void setPlayState(int state) {
        super.setPlayState(state);
        thumbView.setVisibility(state < STATE_PLAYING ? VISIBLE : GONE);
    }
}
