// Stand-in for the cmgame mini-game SDK (not served anywhere): its local game data. The catalogue and the classify
// tabs last received from the server are kept in the SDK's cache store (app.core.CacheStore) under these keys, one
// pair per app id; the broadcasts tell the SDK's views that newer data came from the server.
package com.cmcm.cmgame.gamedata;

import app.core.AppContextHolder;
import app.core.PrefsHelper;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

public class GameDataLoader {
    public static final String ACTION_GAMES_REMOTE = "com.cmcm.cmgame.GAMES_REMOTE";
    public static final String ACTION_TABS_REMOTE = "com.cmcm.cmgame.TABS_REMOTE";

    public static String gamesKey() {
        return "cmgame_game_list_" + AppContextHolder.appId;
    }

    public static String tabsKey() {
        return "cmgame_classify_tabs_" + AppContextHolder.appId;
    }

    /** The kept catalogue, or null when none was kept. */
    public static CmGameSdkInfo loadSdkInfo() {
        return (CmGameSdkInfo) SdkUtils.fromJsonType(CmGameSdkInfo.class, PrefsHelper.getString(gamesKey(), null));
    }

    public static CmGameClassifyTabsInfo loadClassifyTabsInfo() {
        return (CmGameClassifyTabsInfo) SdkUtils.fromJsonType(CmGameClassifyTabsInfo.class, PrefsHelper.getString(tabsKey(), null));
    }
}
