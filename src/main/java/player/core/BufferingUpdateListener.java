/*
 * Stores each buffering percentage reported by the native player into the owning IjkPlayer's
 * bufferPercent, replacing the previous value.
 */
package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

    public final IjkPlayer ijkPlayer;

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        ijkPlayer.bufferPercent = percent;
    }

    public BufferingUpdateListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }
}
