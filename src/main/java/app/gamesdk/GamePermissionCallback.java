/*
 * Holds a context, a game info object and a launch callback, and hands all three unchanged to
 * H5GameActivity.b when the permission request activity calls g through the a_2 interface.
 */
package app.gamesdk;

import android.content.Context;

import app.gamesdk.game.GameLaunchUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public final class GamePermissionCallback implements PermissionRequestActivity.a_2 {
    public final Context context;
    public final GameInfo gameInfo;
    public final GameLaunchUtils.LaunchCallback callback;

    public GamePermissionCallback(Context context, GameInfo gameInfo, GameLaunchUtils.LaunchCallback callback) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    @Override
    public void g() {
        H5GameActivity.b(this.context, this.gameInfo, this.callback);
    }
}
