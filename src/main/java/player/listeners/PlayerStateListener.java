package player.listeners;

/**
 * Receives the events forwarded by the IjkPlayer listeners; info code and extra pass through
 * unchanged.
 */
public interface PlayerStateListener {
    public void onPrepared();
    public void onError();
    public void onCompleted();
    public void onInfoChanged(int code, int extra);
    public void onSizeChanged(int width, int height);
}
