/*
 * Receives touch events from the game's floating overlay on behalf of one GameController.
 */
package game.wheel;

import android.view.MotionEvent;

import app.floating.FloatingItem;

public class TouchListener implements FloatingItem.FloatingListener {

    public final GameController controller;

    public TouchListener(GameController gameController) {
        this.controller = gameController;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // 触摸时不做处理
    }
}
