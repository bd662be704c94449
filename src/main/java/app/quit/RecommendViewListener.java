/*
 * Handles a game picked from the row-style recommend view (dialog type 1). It reports the pick by
 * game name when the id is known, dismisses the quit dialog and, if the dialog has a listener,
 * closes the running game before starting the picked one.
 */
package app.quit;

import app.gamesdk.GameSdk;
import app.gamesdk.StringCallback;
import app.ad.feed.GameCallbackListener;
import app.report.EventReporter;
import app.util.SdkUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class RecommendViewListener implements StringCallback {
    public final QuitDialog dialog;

    public RecommendViewListener(QuitDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onResult(String result) {
        GameInfo gameInfo=SdkUtils.findGameById(result);
        // The report carries the game's name, not the id passed in.
        if(gameInfo!=null){
            new EventReporter().report((byte)2,(byte)QuitDialog.getDialogType(dialog),gameInfo.getName());
        }
        dialog.dismiss();
        if(QuitDialog.getListener(dialog)!=null){
            H5GameActivity.closeGame(((GameCallbackListener)QuitDialog.getListener(dialog)).activity);
            GameSdk.startGame(result);
        }
    }
}
