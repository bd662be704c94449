/*
 * When run, reads the video view's current position and posts a PlayerPositionTask carrying it to
 * the view's handler; with no handler, the reading is discarded.
 */
package player.core;

import android.os.Handler;

import com.meltezo.player.base.player.IjkVideoView;

public class VideoProgressTask implements Runnable {
    public final IjkVideoView videoView;

    public VideoProgressTask(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        int pos = IjkVideoView.getPosition(videoView);
        Handler handler = videoView.handler;
        if (handler != null) {
            handler.post(new PlayerPositionTask(this, pos));
        }
    }
}
