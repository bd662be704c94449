// Stand-in for the cmgame mini-game SDK (not served anywhere): one entry of the last-played list.
package com.cmcm.cmgame.bean;

public class PlayGameBean {
    private String gameId;
    private long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
