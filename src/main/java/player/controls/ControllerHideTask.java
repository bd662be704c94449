/*
 * Hides the given video controller each time it runs, so it can be posted to a handler or view.
 */
package player.controls;

import com.meltezo.player.base.controller.BaseVideoController;

/**
 * 进度控制层隐藏
 */
public class ControllerHideTask implements Runnable {

    public final BaseVideoController controller;

    @Override
    public void run() {
        controller.hide();
    }

    public ControllerHideTask(BaseVideoController controller) {
        this.controller = controller;
    }
}
