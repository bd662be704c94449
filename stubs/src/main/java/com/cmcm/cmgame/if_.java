// Stand-in for the cmgame mini-game SDK (not served anywhere; the SDK's own class name): the click dispatcher of a
// game list host. app.game.list.ItemClickListener hands it a tapped game's id, which goes to the host's game-start
// listener (the quit dialog's recommend list: GameRecommendListView).
package com.cmcm.cmgame;

import app.gamesdk.StringCallback;

public class if_ {
    private final StringCallback listener;

    private if_(StringCallback listener) {
        this.listener = listener;
    }

    /** The dispatcher of the host; null when the host has no game-start listener. */
    public static if_ a(GameListHost host) {
        if (host instanceof GameRecommendListView) {
            StringCallback listener = ((GameRecommendListView) host).gameStartListener;
            return listener == null ? null : new if_(listener);
        }
        return null;
    }

    public void a(String gameId) {
        listener.onResult(gameId);
    }
}
