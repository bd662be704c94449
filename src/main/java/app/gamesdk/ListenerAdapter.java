/*
 * Item click listener for the game list that holds a GameListHost and declares no methods of its
 * own.
 */
package app.gamesdk;

import app.game.list.GameListAdapter;

import com.cmcm.cmgame.GameListHost;

public class ListenerAdapter implements GameListAdapter.OnItemClickListener {
    public final GameListHost host;

    public ListenerAdapter(GameListHost host) {
        this.host = host;
    }
}
