// Stand-in for the cmgame mini-game SDK (not served anywhere): one classify tab (its games by id).
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class CmGameClassifyTabInfo {
    private String id;
    private String name;
    private List<String> gameIdList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getGameIdList() {
        return gameIdList;
    }
}
