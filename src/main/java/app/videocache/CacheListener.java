package app.videocache;

import java.io.File;

/**
 * Receives the progress of a video being cached to a file.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
