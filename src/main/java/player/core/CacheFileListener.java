/*
 * Links a video view to the video cache's progress callback; onCacheAvailable leaves the view
 * untouched, whatever file, URL or percentage arrives.
 */
package player.core;

import com.meltezo.player.base.player.BaseIjkVideoView;

import app.videocache.CacheListener;

import java.io.File;

public class CacheFileListener implements CacheListener {
    public final BaseIjkVideoView videoView;

    public CacheFileListener(BaseIjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }
}
