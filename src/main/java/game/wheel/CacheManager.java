package game.wheel;

import android.content.Context;

import app.base.BaseApp;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The app's caches on disk and in memory: the cache directory (which holds the image disk cache),
 * the external cache directory and the images kept in memory.
 */
public class CacheManager {

    private static CacheManager instance;

    public final Context context;
    public final File cacheDir;

    public CacheManager(Context context) {
        this.context = context;
        this.cacheDir = context.getCacheDir();
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(BaseApp.context);
        }
        return instance;
    }

    /** Deletes everything inside dir; the directory itself stays. */
    public void clearDirectory(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child);
            }
            child.delete();
        }
    }

    /**
     * Empties the external cache directory and the in-memory image cache. Runs on the main
     * thread, as Glide requires.
     */
    public void clearAll() {
        clearDirectory(context.getExternalCacheDir());
        Glide.get(context).clearMemory();
    }
}
