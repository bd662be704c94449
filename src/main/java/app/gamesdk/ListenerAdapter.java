package app.gamesdk;

import app.game.list.GameListAdapter;

import com.cmcm.cmgame.GameListHost;

public class ListenerAdapter implements GameListAdapter.OnItemClickListener {
    public final GameListHost listener;

    public ListenerAdapter(GameListHost host) {
        this.listener = host;
    }
}
