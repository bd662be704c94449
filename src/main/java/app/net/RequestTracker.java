package app.net;

import android.util.SparseArray;

/**
 * Requests still waiting for an answer, by id; null until the first one is tracked.
 */
public class RequestTracker {
    public static SparseArray<PendingRequest> pending;
}
