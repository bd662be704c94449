/*
 * Takes requests one at a time from the cache queue and serves fresh cached answers through the
 * delivery executor. Missing, expired or soft-expired ones go to the network queue for
 * NetworkDispatcher. The cached entry is left on the request so BasicNetwork can revalidate it.
 */
package app.adnet.core;

import app.adnet.api.cache.CacheEntry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * The queue's cache thread: answers requests from the cache, sends the rest (and the stale ones, again) on to
 * the network queue. Runs until quit().
 */
public class CacheDispatcher extends Thread {
    public final BlockingQueue<Request> cacheQueue;
    public final BlockingQueue<Request> networkQueue;
    public final DiskCache cache;
    public final Executor delivery;
    public volatile boolean quit;

    public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue, DiskCache cache, Executor delivery) {
        super("adnet-cache");
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * Interrupting wakes a blocked take() so the loop sees the flag and ends.
     */
    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        cache.initialize();
        while (!quit) {
            Request request;
            try {
                // An interrupt without quit just goes back to waiting.
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            if (request.canceled) {
                continue;
            }
            CacheEntry entry = cache.get(request.url);
            request.cacheEntry = entry;
            if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
                continue;
            }
            NetworkResponse response = new NetworkResponse(entry.statusCode, entry.data, entry.responseHeaders, entry.allResponseHeaders);
            delivery.execute(() -> request.listener.onResponse(response));
            // Soft-expired: the listener has already been given the cached answer and will hear
            // again when the network result arrives.
            if (entry.refreshNeeded()) {
                networkQueue.add(request);
            }
        }
    }
}
