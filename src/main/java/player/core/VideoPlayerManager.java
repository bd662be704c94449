package player.core;

import com.meltezo.player.minivideo.MiniVideoView;

/**
 * Keeps the one video view that plays at a time.
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    /**
     * The view that last started playing; MiniVideoView.startPlay sets it and releases the one before.
     */
    public MiniVideoView current;
    /**
     * Set when the user taps play, as opposed to a start by the feed.
     */
    public boolean userStarted;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }
}
