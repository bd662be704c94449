package game.wheel;

import android.os.CountDownTimer;

/**
 * The overlay's one-second ticker. Each tick within the touch allowance (GameController.state)
 * moves the progress bar on by percentPerUnit, so it fills in the config's loopUnitTime seconds of
 * play. When it is full the timer stops and the unit is handed in: with no hearts left the play is
 * counted (loadGameRecord, which fills the hearts), else a reward is asked for (loadRewardInfo,
 * which takes one). Their callbacks, or the next touch, start the timer again.
 */
public class Timer extends CountDownTimer {

    public final GameController controller;

    public Timer(GameController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // No touch in the last ticks: the player is away, so the unit does not run on.
        if (controller.state <= 0) {
            return;
        }
        controller.state--;
        controller.progressStep += controller.percentPerUnit;
        // A float sum of 100/loopUnitTime may fall a hair short of 100: the unit ends on the tick
        // nearest to full.
        if (controller.progressStep + controller.percentPerUnit / 2 < 100) {
            GameController.getProgressBar(controller).setProgress((int) controller.progressStep);
            return;
        }

        controller.progressStep = 0;
        GameController.getProgressBar(controller).setProgress(0);
        controller.cancelTimer();
        if (controller.lives <= 0) {
            controller.loadGameRecord();
        } else {
            controller.loadRewardInfo();
        }
    }

    @Override
    public void onFinish() {

    }
}
