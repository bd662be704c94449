/*
 * Carries a position reading taken by VideoProgressTask and, when run on the view's handler, hands
 * it to the video view's controller.
 */
package player.core;

import com.meltezo.player.base.controller.BaseVideoController;

public class PlayerPositionTask implements Runnable {
    public final VideoProgressTask progressTask;
    public final int position;

    public PlayerPositionTask(VideoProgressTask progressTask, int position) {
        this.progressTask = progressTask;
        this.position = position;
    }

    @Override
    public void run() {
        BaseVideoController controller = progressTask.videoView.videoController;
        // With no controller attached, the position is dropped.
        if (controller != null) {
            controller.setPosition(position);
        }
    }
}
