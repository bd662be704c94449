package app.adnet.core;

import app.adnet.api.cache.CacheEntry;

import java.io.IOException;

/**
 * A GET of the request queue; the listener hears on the main thread.
 */
public class Request {
    public final String url;
    public final Listener listener;
    /** The cached answer being revalidated, if any. */
    public CacheEntry cacheEntry;
    public volatile boolean canceled;

    public interface Listener {
        void onResponse(NetworkResponse response);

        void onError(IOException error);
    }

    public Request(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }
}
