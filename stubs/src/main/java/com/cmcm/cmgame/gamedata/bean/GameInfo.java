// Stand-in for the cmgame mini-game SDK (not served anywhere): one game of the catalogue (xyx_sdk/game/list).
package com.cmcm.cmgame.gamedata.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GameInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String name;
    private String iconUrlSquare;
    private String gameUrl;
    private ArrayList<String> typeTagList;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    /** The address of the game's H5 page. */
    public String getGameUrl() {
        return gameUrl;
    }

    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }
}
