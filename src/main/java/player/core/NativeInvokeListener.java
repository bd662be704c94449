/*
 * Answers true to every native invoke callback from the player, whatever the code and arguments;
 * the IjkPlayer argument is not kept.
 */
package player.core;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NativeInvokeListener implements IjkMediaPlayer.OnNativeInvokeListener {

    public NativeInvokeListener(IjkPlayer ijkPlayer) {
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle args) {
        return true;
    }
}
