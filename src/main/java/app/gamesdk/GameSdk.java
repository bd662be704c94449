/*
 * Static entry point of the SDK. initSdk checks the host app's id and host, stores them with the
 * context and options in AppContextHolder, sets up the cache store and starts the stats client.
 * initCmGameAccount refuses to run until that has set initialized, and then logs in, refreshes the
 * token and starts the game and classify data fetches. Game and tab lookups read data cached in
 * SdkUtils and load it through GameDataLoader when the cache is empty. startGame finds a game by
 * id, marks it as played and launches the H5 game screen.
 */
package app.gamesdk;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import app.floating.FloatingItem;
import app.core.AppContextHolder;
import app.core.CacheStore;
import app.gamesdk.helper.DeviceInfo;
import app.gamesdk.helper.PrefsCacheStore;
import app.gamesdk.helper.PrefsHelper;
import app.gamesdk.helper.SdkInitializer;
import app.reporting.ReportClient;
import app.reporting.callback.ReportHandler;
import app.request.AccountManager;
import app.request.GameClassifyDataTask;
import app.request.GameDataTask;
import app.request.RequestConfig;
import app.util.SdkUtils;
import app.util2.StringUtils;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public class GameSdk {
    /**
     * Starts with empty account and TT info from the static block, until initSdk replaces it with
     * the caller's info.
     */
    public static CmGameAppInfo appInfo = new CmGameAppInfo();
    public static FloatingItem floatingItem;
    /**
     * Set by initSdk once the id and host have passed their checks; initCmGameAccount returns
     * early while it is false.
     */
    public static boolean initialized;
    /**
     * Time in milliseconds of the last initCmGameAccount call that went through, used to drop
     * repeats within five seconds.
     */
    public static long initTime;

    static {
        appInfo.setAccountInfo(new CmGameAppInfo.AccountInfo());
        appInfo.setTtInfo(new CmGameAppInfo.TTInfo());
        initTime = 0L;
    }

    public static List<CmGameClassifyTabInfo> getClassifyTabs() {
        // The cache counts as empty when either the holder or its tab list is null. The tabs are
        // then loaded and cached, and null is returned if the cache is still unset after that.
        if (SdkUtils.classifyTabsInfo == null || SdkUtils.classifyTabsInfo.getTabs() == null) {
            SdkUtils.cacheClassifyTabs(GameDataLoader.loadClassifyTabsInfo());
            if (SdkUtils.classifyTabsInfo != null) {
                return SdkUtils.classifyTabsInfo.getTabs();
            }
            return null;
        }
        return SdkUtils.classifyTabsInfo.getTabs();
    }

    public static List<GameInfo> getGames() {
        // Same lazy load as for the tabs: an empty cache is filled from GameDataLoader, and null
        // comes back if nothing could be cached.
        if (SdkUtils.sdkInfo == null || SdkUtils.sdkInfo.getGameList() == null) {
            SdkUtils.cacheSdkInfo(GameDataLoader.loadSdkInfo());
            if (SdkUtils.sdkInfo != null) {
                return SdkUtils.sdkInfo.getGameList();
            }
            return null;
        }
        return SdkUtils.sdkInfo.getGameList();
    }

    public static void initCmGameAccount() {
        if (!initialized) {
            Log.e("gamesdk_start", "please call[init Account] after init");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Calls within 5000 ms of the last accepted one are ignored. With initTime at 10000, a
        // call at 13000 returns here and a call at 15000 runs.
        if (currentTimeMillis > 0 && currentTimeMillis - initTime < 5000) {
            Log.i("gamesdk_start", "initCmGameAccount repeat called and curTime: " + currentTimeMillis + " sInitAccountTime: " + initTime);
            return;
        }
        // The time is recorded before the work starts, so a repeat call made while the requests
        // below are being set up is dropped too.
        initTime = currentTimeMillis;
        Log.i("gamesdk_start", "initCmGameAccount right");
        AccountManager.SingletonHolder.instance.tryAuthLogin();
        AccountManager.SingletonHolder.instance.refreshToken();
        // The game data task is submitted only for a non-empty URL starting with http: or https:;
        // any other value is logged and skipped.
        if (!TextUtils.isEmpty(RequestConfig.gameUrl) && (RequestConfig.gameUrl.startsWith("http:") || RequestConfig.gameUrl.startsWith("https:"))) {
            PrefsHelper.submit(new GameDataTask());
        } else {
            Log.i("gamesdk_GameData", "getGameData error and url: " + RequestConfig.gameUrl);
        }
        if (!TextUtils.isEmpty(RequestConfig.classifyUrl) && (RequestConfig.classifyUrl.startsWith("http:") || RequestConfig.classifyUrl.startsWith("https:"))) {
            PrefsHelper.submit(new GameClassifyDataTask());
        } else {
            Log.i("gamesdk_GameData", "getGameClassifyData error and url: " + RequestConfig.classifyUrl);
        }
        // These two loads run whether or not the fetch tasks above were submitted.
        RequestConfig.loadGames(appInfo.getAppId(), appInfo.isDefaultGameList());
        RequestConfig.loadClassifies(appInfo.getAppId(), appInfo.isDefaultGameList());
    }

    public static void initSdk(Application application, CmGameAppInfo info, ImageLoader imageLoader, boolean isDebug) {
        // Both the app id and the host are required, and a missing one throws before any shared
        // state is changed.
        if (TextUtils.isEmpty(info.getAppId())) {
            throw new IllegalArgumentException("you must supply app_id");
        }
        if (TextUtils.isEmpty(info.getAppHost())) {
            throw new IllegalArgumentException("you must supply base url");
        }
        Log.i("gamesdk_start", "initCmGameSdk");
        GameContextWrapper appContext = new GameContextWrapper(application);
        // The decoded id and host replace the values in info, and the same decoded values go into
        // AppContextHolder.
        info.setAppId(PrefsHelper.decode(info.getAppId(), new char[0]));
        AppContextHolder.appId = info.getAppId();
        info.setAppHost(PrefsHelper.decode(info.getAppHost(), new char[0]));
        AppContextHolder.baseUrl = info.getAppHost();
        // The SDK context is the wrapper, so code asking it for the application context gets the
        // application object.
        AppContextHolder.context = appContext;
        AppContextHolder.debug = isDebug;
        AppContextHolder.mute = info.isMute();
        AppContextHolder.quitGameConfirm = info.isQuitGameConfirmFlag();
        AppContextHolder.application = application;
        AppContextHolder.imageLoader = imageLoader;
        CacheStore.instance = new PrefsCacheStore(appContext);
        appInfo = info;
        // From this point initCmGameAccount is allowed to run.
        initialized = true;
        ReportClient.setDebug(false);
        // These device and app fields are collected here and handed to ReportClient.init at the
        // end of this method.
        ContentValues contentValues = new ContentValues();
        contentValues.put("xaid", DeviceInfo.getXaid(application));
        contentValues.put("", app.core.PrefsHelper.getVersionCode(application));
        contentValues.put("", AppContextHolder.appId);
        contentValues.put("", 0);
        contentValues.put("", 0);
        contentValues.put("brand", DeviceInfo.getBrand());
        // The model is read from the system property only while DeviceInfo.model is empty, and the
        // result is kept for later calls.
        if (TextUtils.isEmpty(DeviceInfo.model)) {
            DeviceInfo.model = DeviceInfo.getSystemProperty("ro.product.model", "unknow");
        }
        contentValues.put("model", DeviceInfo.model);
        contentValues.put("api_level", DeviceInfo.getApiLevel());
        DeviceInfo.SimInfo simInfo = DeviceInfo.getSimInfo();
        if (simInfo.primary == null) {
            contentValues.put("", "");
        } else {
            contentValues.put("", simInfo.primary);
        }
        // When there is no secondary SIM value, the primary one is reused for this entry, even if
        // the primary is null.
        if (simInfo.secondary == null) {
            contentValues.put("", simInfo.primary);
        } else {
            contentValues.put("", simInfo.secondary);
        }
        contentValues.put("", AppContextHolder.getChannel());
        contentValues.put("", getSdkVersion());
        contentValues.put("accountid", 0);
        contentValues.put("uptime", 1000);
        try {
            contentValues.put("imei", "");
            contentValues.put("mac", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportHandler reportHandler = new ReportHandler(application);
        ReportClient.serverUrl = "https://stats.example";
        // The report format is loaded from a raw resource before the client is initialized with
        // the fields above.
        ReportClient.loadFormat(application.getResources().openRawResource(R.raw.kfmt));
        ReportClient.init(application, "gamemoneysdk_public", contentValues, 394, reportHandler);
        // SdkInitializer runs last, after AppContextHolder and the report client have been set up.
        SdkInitializer.init(AppContextHolder.application);
    }

    public static void startGame(String gameId) {
        GameInfo gameInfo = findGameById(gameId);
        // An unknown id throws, and so does a null or empty one, since findGameById returns null
        // for it.
        if (gameInfo == null) {
            throw new IllegalStateException(StringUtils.buildWithObject("Game[", gameId, "] not found").toString());
        }
        // Throws when initSdk has not stored both the application and the context.
        if (AppContextHolder.application == null || AppContextHolder.context == null) {
            throw new IllegalStateException("initCmGameSdk failed, check");
        }
        // The session is cleared and the token refreshed before the game screen opens.
        AccountManager.SingletonHolder.instance.clearSession();
        AccountManager.SingletonHolder.instance.refreshToken();
        // The game goes first on the recent games; the pages showing them reload.
        app.game.sdk.helper.PrefsHelper.saveRecentGames(app.game.sdk.helper.PrefsHelper.addRecentGame(gameId));
        app.gamesdk.prefs.PrefsHelper.put("game_played");
        H5GameActivity.launch(AppContextHolder.context, gameInfo, null);
    }

    public static void setGameStartCallback(GameStartCallback gameStartCallback) {
        AppContextHolder.gameStartCallback = gameStartCallback;
    }

    public static GameInfo findGameById(String gameId) {
        // A null or empty id returns null without loading the game list.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        // getGames may load and cache the list first. The scan then returns the first game whose
        // id matches, or null.
        List<GameInfo> games = getGames();
        if (games != null) {
            for (GameInfo gameInfo : games) {
                if (TextUtils.equals(gameId, gameInfo.getGameId())) {
                    return gameInfo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Fixed version string, also added to the report fields in initSdk.
     */
    public static String getSdkVersion() {
        return "1.1.6_20191011191611_ADMIN";
    }
}
