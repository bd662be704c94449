/*
 * Broadcast receiver that reloads a classify view's data only when the cached SDK game info is
 * marked as coming from remote; otherwise the broadcast is ignored.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.SdkUtils;

import com.cmcm.cmgame.GameInfoClassifyView;

public class GamesRemoteReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView classifyView;

    public GamesRemoteReceiver(GameInfoClassifyView gameInfoClassifyView) {
        this.classifyView = gameInfoClassifyView;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (SdkUtils.sdkInfo.isFromRemote()) {
            GameInfoClassifyView.reloadData(this.classifyView);
        }
    }
}
