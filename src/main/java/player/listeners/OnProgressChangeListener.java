package player.listeners;

/**
 * Receives the play position of a video controller.
 */
public interface OnProgressChangeListener {

    /**
     * Called with the position and duration in ms, about once a second while playing and once at pause and end.
     */
    default void onProgressChanged(int position, int duration) {
    }
}
