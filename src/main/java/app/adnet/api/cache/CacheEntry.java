package app.adnet.api.cache;

import java.util.List;
import java.util.Map;

/**
 * A cached answer of the request queue with its validators and lifetimes (see SdkUtils.buildCacheEntry).
 */
public class CacheEntry {
    public int statusCode;
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    /** After this time the entry is not used. */
    public long ttl;
    /** After this time the entry is used but fetched again. */
    public long softTtl;
    public Map<String, String> responseHeaders;
    public Map<String, List<String>> allResponseHeaders;

    public boolean isExpired() {
        return ttl < System.currentTimeMillis();
    }

    public boolean refreshNeeded() {
        return softTtl < System.currentTimeMillis();
    }
}
