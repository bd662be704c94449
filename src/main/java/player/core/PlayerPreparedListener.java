/*
 * Tells the owning IjkPlayer's stateListener that the native player has finished preparing, which
 * follows a prepareAsync call.
 */
package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final IjkPlayer ijkPlayer;

    public PlayerPreparedListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ijkPlayer.stateListener.onPrepared();
    }


}
