package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards the video size to stateListener, which must already be set; the sample aspect ratio is dropped.
 */
public class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {

    public final IjkPlayer ijkPlayer;

    public VideoSizeChangedListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        ijkPlayer.stateListener.onSizeChanged(width, height);
    }
}
