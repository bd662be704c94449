// Stand-in for the cmgame mini-game SDK (not served anywhere): games recommended when a game is quit.
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class CmQuitRecommendInfo {
    private final List<QuitRecommendItemBean> recommendList;
    private final boolean fromRemote;

    public CmQuitRecommendInfo(List<QuitRecommendItemBean> recommendList, boolean fromRemote) {
        this.recommendList = recommendList;
        this.fromRemote = fromRemote;
    }

    public List<QuitRecommendItemBean> getRecommendList() {
        return recommendList;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public static class QuitRecommendItemBean {
        private String gameId;

        public String getGameId() {
            return gameId;
        }
    }
}
