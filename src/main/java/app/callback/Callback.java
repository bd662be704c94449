package app.callback;

/**
 * A callback with no arguments.
 */
public interface Callback {
    void call();
}
