/*
 * Refreshes the controller's progress display and, while playback continues, posts the
 * controller's progressRunnable again so the display keeps updating.
 */
package player.controls;

import com.meltezo.player.base.controller.BaseVideoController;

/**
 * 播放进度更新
 */
public class ProgressUpdateTask implements Runnable {

    public final BaseVideoController controller;

    @Override
    public void run() {
        int pos = controller.updateProgress();
        //播放中时在下一整秒再次更新
        if (controller.mediaPlayer.isPlaying()) {
            // The delay lands on the next whole second: at pos 2350, it is 1000 - 350 = 650 ms.
            controller.postDelayed(controller.progressRunnable,
                    1000 - (pos % 1000));
        }
    }

    public ProgressUpdateTask(BaseVideoController controller) {
        this.controller = controller;
    }
}
