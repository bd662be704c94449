/*
 * Keeps an H5GameActivity reference as a QuitDialog.QuitListener and declares no methods of its
 * own.
 */
package app.ad.feed;

import app.quit.QuitDialog;

import com.cmcm.cmgame.activity.H5GameActivity;

public class GameCallbackListener implements QuitDialog.QuitListener {

    public final H5GameActivity activity;

    public GameCallbackListener(H5GameActivity activity) {
        this.activity = activity;
    }

}
