/*
 * Callback a host app registers through GameSdk.setGameStartCallback; it receives a game's id and
 * name.
 */
package app.gamesdk;

public interface GameStartCallback {
    void onGameStart(String gameId, String gameName);
}
