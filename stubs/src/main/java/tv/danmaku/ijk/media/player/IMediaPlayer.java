// Stand-in for IjkPlayer's IMediaPlayer: the player type its callbacks pass, with the listener interfaces.
package tv.danmaku.ijk.media.player;

/**
 * A media player as seen by its listeners.
 */
public interface IMediaPlayer {

    /**
     * The error code for a data source that cannot be played.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * The info code for the first video frame shown.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
