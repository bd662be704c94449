/*
 * On run, downloads the ad configuration JSON from the given URL, parses it into a CmGameAdConfig
 * marked as remote and hands it to SdkUtils.cacheAdConfig. It then stores the raw text as
 * cmgamenet_ad_config.json in the cache directory. Any exception is logged and goes no further.
 */
package app.request;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppContextHolder;
import app.core.FileCache;
import app.core.HttpClient;
import app.core.PathUtil;
import app.core.Task;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.google.gson.Gson;

import java.io.File;

public final class AdConfigTask implements Task {
    public final String url;

    public AdConfigTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String data = HttpClient.getString(this.url, null,null);
            Log.i("gamesdk_GameData","getGameAdConfigData got response:" + data.length());
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                // A parse exception jumps to the catch, so neither SdkUtils nor the file receives
                // anything.
                CmGameAdConfig adConfig = gson.fromJson(data, CmGameAdConfig.class);
                adConfig.setFromRemote(true);
                SdkUtils.cacheAdConfig(adConfig);

                File dir = FileCache.getCacheDir(AppContextHolder.context);
                // Without a cache directory, the parsed config still reaches SdkUtils; only the
                // file write is skipped.
                if (dir != null) {
                    FileCache.writeText(PathUtil.ensureSlash(dir.getPath()) + "cmgamenet_ad_config.json", data);
                }
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameAdConfigData error", e);
        }

    }

    @Override
    public String getTaskName() {
        return "getGameAdConfigData";
    }
}
