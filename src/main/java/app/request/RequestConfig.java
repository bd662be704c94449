package app.request;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.core.AppContextHolder;
import app.core.CacheStore;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

import lib.base.core.util.GsonHolder;

/**
 * The game SDK's data addresses (set from its host by SdkInitializer) and the way its game data reaches the
 * caches: kept data at start-up (loadGames/loadClassifies), server data when a data task got it (saveGames/
 * saveClassifies: what the caches accept is kept for the next start and announced to the SDK's views).
 */
public class RequestConfig {
    public static String gameUrl;
    public static String classifyUrl;
    public static String adConfigUrl;
    public static String quitRecommendUrl;

    public static void setHost(String baseUrl) {
        gameUrl = baseUrl + "/xyx_sdk/game/list";
        classifyUrl = baseUrl + "/xyx_sdk/game/classify";
        adConfigUrl = baseUrl + "/xyx_sdk/game/ad_config";
        quitRecommendUrl = baseUrl + "/xyx_sdk/game/quit_recommend";
    }

    public static void loadGames(String appId, boolean defaultGameList) {
        Log.i("gamesdk_GameData", "loadGames appId: " + appId + " defaultGameList: " + defaultGameList);
        SdkUtils.cacheSdkInfo(GameDataLoader.loadSdkInfo());
    }

    public static void loadClassifies(String appId, boolean defaultGameList) {
        Log.i("gamesdk_GameData", "loadClassifies appId: " + appId + " defaultGameList: " + defaultGameList);
        SdkUtils.cacheClassifyTabs(GameDataLoader.loadClassifyTabsInfo());
    }

    public static void saveGames(CmGameSdkInfo info) {
        info.setFromRemote(true);
        SdkUtils.cacheSdkInfo(info);
        if (SdkUtils.sdkInfo == info) {
            CacheStore.instance.putString(GameDataLoader.gamesKey(), GsonHolder.GSON.toJson(info));
            announce(GameDataLoader.ACTION_GAMES_REMOTE);
        }
    }

    public static void saveClassifies(CmGameClassifyTabsInfo info) {
        info.setFromRemote(true);
        SdkUtils.cacheClassifyTabs(info);
        if (SdkUtils.classifyTabsInfo == info) {
            CacheStore.instance.putString(GameDataLoader.tabsKey(), GsonHolder.GSON.toJson(info));
            announce(GameDataLoader.ACTION_TABS_REMOTE);
        }
    }

    private static void announce(String action) {
        if (AppContextHolder.context != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(new Intent(action));
        }
    }
}
