package app.gamesdk;

public interface GameStartCallback {
    void onGameStart(String str, String str2);
}
