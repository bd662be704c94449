/*
 * Abstract player contract, implemented by IjkPlayer, covering creation, data source setup, async
 * preparing, seeking, pausing, stopping and a hardware decode switch, with stateListener receiving
 * playback events.
 */
package player.core;

import android.content.res.AssetFileDescriptor;

import java.util.Map;

import player.listeners.PlayerStateListener;

public abstract class BasePlayer {
    public PlayerStateListener stateListener;
    public abstract void create();
    public abstract void setDataSource(String url, Map<String, String> headers);
    public abstract void seekTo(long pos);
    public abstract void setDataSource(AssetFileDescriptor assetFileDescriptor);
    public abstract void setHardwareDecode(boolean decode);
    public abstract void pause();

    public abstract void prepareAsync();
    public abstract void stop();
}
