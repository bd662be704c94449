package app.gamesdk.helper;

import android.app.Application;

import app.core.AppContextHolder;
import app.core.FileCache;
import app.core.PathUtil;
import app.request.AdConfigTask;
import app.request.QuitRecommendLoader;
import app.request.RequestConfig;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.io.File;

/**
 * The last step of GameSdk.initSdk: the server addresses from the SDK's host, the ad config kept from the last
 * run, then the ad config and quit recommendations fetched anew.
 */
public class SdkInitializer {

    public static void init(Application application) {
        RequestConfig.setHost(AppContextHolder.baseUrl);
        File dir = FileCache.getCacheDir(application);
        if (dir != null) {
            String kept = FileCache.readText(PathUtil.ensureSlash(dir.getPath()) + "cmgamenet_ad_config.json");
            SdkUtils.cacheAdConfig((CmGameAdConfig) SdkUtils.fromJsonType(CmGameAdConfig.class, kept));
        }
        PrefsHelper.submit(new AdConfigTask(RequestConfig.adConfigUrl));
        PrefsHelper.submit(new QuitRecommendLoader(RequestConfig.quitRecommendUrl));
    }
}
