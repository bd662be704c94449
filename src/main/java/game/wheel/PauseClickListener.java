package game.wheel;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The overlay's pause button: the timer stops and the progress stays where it is. The next touch
 * on the game (GameTouchListener) or on the overlay (GameWheelListener) starts it again.
 */
public class PauseClickListener implements View.OnClickListener {

    public final GameController controller;

    public PauseClickListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        controller.cancelTimer();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
