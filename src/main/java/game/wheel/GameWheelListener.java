package game.wheel;

import android.view.View;

import app.floating.FloatingItem;

/**
 * The callback of the overlay's FloatingItem (GameController.createView); the game page's
 * GameMoveView hands it the clicks on the overlay. A click goes on with a paused session.
 */
public class GameWheelListener implements FloatingItem.FloatingCallback {

    public final GameController controller;

    public GameWheelListener(GameController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        // Only when paused, so a running unit keeps its timer.
        if (controller.countDownTimer == null) {
            controller.startTimer();
        }
    }
}
