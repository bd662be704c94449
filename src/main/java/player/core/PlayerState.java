/*
 * A plain set of playback flags plus the current player reference; the first constructor leaves
 * every flag false and the player null, and the second copies all fields from another state.
 */
package player.core;

public class PlayerState {
    public boolean initialized;
    public boolean paused;
    public boolean completed;
    public boolean userStarted;
    public boolean buffering;
    public boolean fullScreen;
    public boolean looping;
    public boolean errored;
    public BasePlayer playerRef = null;

    public PlayerState(PlayerOptions options) {

    }

    /**
     * The copy shares the same BasePlayer object rather than creating a new one, and options are
     * not read.
     */
    public PlayerState(PlayerState state, PlayerOptions options) {
        initialized = state.initialized;
        paused = state.paused;

        completed = state.completed;
        userStarted = state.userStarted;
        buffering = state.buffering;

        fullScreen = state.fullScreen;
        playerRef = state.playerRef;
        looping = state.looping;

        errored = state.errored;
    }
}
