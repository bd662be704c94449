/*
 * Keeps an H5GameActivity reference as a GameBridge.Listener and declares no methods of its own.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.H5GameActivity;

import app.ad.util.GameBridge;

public class GameBridgeListener implements GameBridge.Listener {

    public final H5GameActivity activity;

    public GameBridgeListener(H5GameActivity activity) {
        this.activity = activity;
    }

}
