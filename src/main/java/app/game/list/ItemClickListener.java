/*
 * Click handler for a game item that passes the item's game ID to a handler looked up through
 * if_.a from the callback's host. Nothing happens when the callback is null or when the lookup
 * returns null.
 */
package app.game.list;

import android.view.View;

import app.gamesdk.ListenerAdapter;

import com.cmcm.cmgame.if_;

public class ItemClickListener implements View.OnClickListener {
    public final GameListAdapter.OnItemClickListener callback;
    public final String gameId;

    public ItemClickListener(GameListAdapter.GameViewHolder holder, GameListAdapter.OnItemClickListener callback, String gameId) {
        this.callback = callback;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        if(callback!=null){
            // This cast assumes every callback is a ListenerAdapter; any other implementation
            // throws ClassCastException.
            ListenerAdapter handler = (ListenerAdapter) callback;
            // The lookup runs twice: once for the null check and once for the call.
            if (if_.a(handler.host) != null) {
                if_.a(handler.host).a(gameId);
            }
        }

    }
}
