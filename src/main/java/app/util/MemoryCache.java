package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the signed-in user while the process lives; emptied on logout.
 */
public class MemoryCache {
    public final Map<String, Object> entries = new HashMap<>();

    public static class Holder {
        public static final MemoryCache INSTANCE = new MemoryCache();
    }
}
