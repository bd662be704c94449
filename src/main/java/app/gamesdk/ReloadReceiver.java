/*
 * Broadcast receiver that asks a classify view's adapter to refresh its data and zeroes the view's
 * stored total height. That makes the next auto-height measure in ClassifyLayoutManager recount
 * instead of returning early.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ReloadReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView classifyView;

    public ReloadReceiver(GameInfoClassifyView gameInfoClassifyView) {
        this.classifyView = gameInfoClassifyView;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        GameInfoClassifyView.getGameListAdapter(this.classifyView).refreshData();
        GameInfoClassifyView.setTotalHeight(this.classifyView, 0);
    }
}
