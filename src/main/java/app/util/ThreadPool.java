package app.util;

import java.util.concurrent.Executor;

/**
 * Executors for background work. io runs each task on the shared io scheduler of Workers, so
 * file and network work of the app shares one pool.
 */
public final class ThreadPool {

    private ThreadPool() {
    }

    public static final Executor io = task -> Workers.io.scheduleDirect(task);
}
