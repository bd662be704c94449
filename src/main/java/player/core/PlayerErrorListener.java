/*
 * Forwards native player errors to stateListener.onError, dropping the what and extra codes, and
 * returns true so the error counts as handled.
 */
package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    public final IjkPlayer ijkPlayer;

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        ijkPlayer.stateListener.onError();
        return true;
    }

    public PlayerErrorListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }
}
