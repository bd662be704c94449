package app.core;

/**
 * A named background job of the game SDK, run on its worker pool.
 */
public interface Task extends Runnable {
    String getTaskName();
}
