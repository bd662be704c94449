/*
 * Each thread takes requests from the shared network queue and performs them through BasicNetwork.
 * It stores the answer when SdkUtils.buildCacheEntry makes an entry from it, and posts the result
 * or the error to the listener via the delivery executor.
 */
package app.adnet.core;

import app.adnet.api.cache.CacheEntry;
import app.util.SdkUtils;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * A network thread of the queue: performs requests, keeps cacheable answers and delivers the result. Ends when
 * quit is set and it is interrupted.
 */
public class NetworkDispatcher extends Thread {
    public final BlockingQueue<Request> networkQueue;
    public final BasicNetwork network;
    public final DiskCache cache;
    public final Executor delivery;
    public volatile boolean quit;

    public NetworkDispatcher(BlockingQueue<Request> networkQueue, BasicNetwork network, DiskCache cache, Executor delivery) {
        super("adnet-network");
        this.networkQueue = networkQueue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (!quit) {
            Request request;
            try {
                request = networkQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            // A request canceled while waiting is dropped without telling its listener.
            if (request.canceled) {
                continue;
            }
            try {
                NetworkResponse response = network.performRequest(request);
                CacheEntry entry = SdkUtils.buildCacheEntry(response);
                if (entry != null) {
                    // Stored before delivery, so a request added from the listener can already hit
                    // the cache; a failed write is logged inside put and delivery still happens.
                    cache.put(request.url, entry);
                }
                delivery.execute(() -> request.listener.onResponse(response));
            } catch (IOException e) {
                NetLog.error(e, "request %s failed", request.url);
                delivery.execute(() -> request.listener.onError(e));
            }
        }
    }
}
