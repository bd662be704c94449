package app.adnet.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Requests go through the cache queue (one cache thread) and, when not answered from the cache, the network
 * queue (four network threads). SdkUtils.createRequestQueue makes and starts the threads.
 */
public class RequestQueue {
    public final BlockingQueue<Request> cacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request> networkQueue = new LinkedBlockingQueue<>();
    public final DiskCache cache;
    public final BasicNetwork network;
    public final Executor delivery;
    public CacheDispatcher cacheDispatcher;
    public final NetworkDispatcher[] dispatchers = new NetworkDispatcher[4];

    public RequestQueue(DiskCache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
        Handler main = new Handler(Looper.getMainLooper());
        this.delivery = main::post;
    }

    public Request add(Request request) {
        cacheQueue.add(request);
        return request;
    }
}
