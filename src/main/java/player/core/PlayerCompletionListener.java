/*
 * Forwards end-of-playback from the native player to the owning IjkPlayer's stateListener, which
 * must already be set.
 */
package player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final IjkPlayer ijkPlayer;

    public PlayerCompletionListener(IjkPlayer ijkPlayer) {
        this.ijkPlayer = ijkPlayer;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        ijkPlayer.stateListener.onCompleted();
    }
}
