/*
 * Passes a click on a game move view to its floating item's callback, then records the click for
 * analytics.
 */
package app.floating;

import android.view.View;

import com.cmcm.cmgame.view.GameMoveView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import game.wheel.GameWheelListener;

public class GameMoveClickListener implements View.OnClickListener {

  public final GameMoveView gameMoveView;

  public GameMoveClickListener(GameMoveView gameMoveView) {
    this.gameMoveView = gameMoveView;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    ((GameWheelListener) GameMoveView.getFloatingItem(this.gameMoveView).callback).onClick(v);
    // Runs only if forwarding succeeds; a callback that is not a GameWheelListener throws
    // ClassCastException before this line.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
