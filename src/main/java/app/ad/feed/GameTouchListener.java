/*
 * Touch listener for the game view. It passes every event to the play statistics. When the
 * activity has a touch handler, it sets that handler's controller state to 6 and starts the
 * controller's timer if none exists yet. It returns false so the view still handles the touch.
 */
package app.ad.feed;

import android.view.MotionEvent;
import android.view.View;

import app.gamesdk.PlayStatManager;

import com.cmcm.cmgame.activity.H5GameActivity;

import game.wheel.GameController;
import game.wheel.TouchListener;

public class GameTouchListener implements View.OnTouchListener {

    public final H5GameActivity activity;

    public GameTouchListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PlayStatManager.getInstance().onUserEvent(event);
        if (H5GameActivity.getGameTouchHandler(activity) != null) {
            GameController controller = ((TouchListener) H5GameActivity.getGameTouchHandler(activity)).controller;
            controller.state = 6;
            if (controller.countDownTimer == null) {
                controller.startTimer();
            }
        }
        return false;
    }
}
