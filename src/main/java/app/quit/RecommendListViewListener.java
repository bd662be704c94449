/*
 * Receives the id of a game picked from a QuitDialog's list-style recommend view and switches the
 * player from the running game to the picked one.
 */
package app.quit;

import app.gamesdk.GameSdk;
import app.gamesdk.StringCallback;
import app.ad.feed.GameCallbackListener;
import app.report.EventReporter;
import app.util.SdkUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * Start listener for the list-style recommend view (dialog type 2). Its steps match
 * RecommendViewListener.
 */
public class RecommendListViewListener implements StringCallback {
    public final QuitDialog dialog;

    public RecommendListViewListener(QuitDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onResult(String result) {
        // result is the picked game id; an unknown id skips only the report, not the switch.
        GameInfo gameInfo=SdkUtils.findGameById(result);
        if(gameInfo!=null){
            new EventReporter().report((byte)2,(byte)QuitDialog.getDialogType(dialog),gameInfo.getName());
        }
        dialog.dismiss();
        // The dialog is dismissed in every case. Closing the current game needs the listener's
        // activity, so without a listener nothing is started.
        if(QuitDialog.getListener(dialog)!=null){
            H5GameActivity.closeGame(((GameCallbackListener)QuitDialog.getListener(dialog)).activity);
            GameSdk.startGame(result);
        }
    }
}
