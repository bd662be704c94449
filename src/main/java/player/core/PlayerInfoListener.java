/*
 * Relays each native info event to the owning IjkPlayer's stateListener and returns true for every
 * event, whatever its code.
 */
package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    public final IjkPlayer ijkPlayer;

    public PlayerInfoListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int code, int extra) {
        ijkPlayer.stateListener.onInfoChanged(code, extra);
        return true;
    }
}
