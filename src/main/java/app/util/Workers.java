package app.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for background work.
 */
public class Workers {
    public static final Scheduler io = Schedulers.io();
}
