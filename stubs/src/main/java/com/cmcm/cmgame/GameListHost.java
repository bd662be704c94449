// Stand-in for the cmgame mini-game SDK (not served anywhere): a view that hosts a list of games (the quit
// dialog's recommend list); clicks on the list's games are handed to it (app.gamesdk.ListenerAdapter).
package com.cmcm.cmgame;

public interface GameListHost {
}
