package player.listeners;

/**
 * Receives the play states of a video view (the BaseIjkVideoView STATE_ values).
 */
public interface OnPlayStateChangeListener {

    /**
     * Called on every state change.
     */
    void updateState(int playState);

    /**
     * Called once playback ends, with STATE_PLAYBACK_COMPLETED or STATE_ERROR.
     */
    void onPlayFinished(int state);
}
