/*
 * Worker task that downloads the quit-recommend list as JSON, parses it with Gson into item beans,
 * and hands them to SdkUtils as the cached recommendations.
 */
package app.request;

import android.util.Log;

import app.core.HttpClient;
import app.core.Task;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;

import lib.base.core.util.GsonHolder;

import java.util.List;

/**
 * Fetches the games to recommend when a game is quit and caches them (SdkUtils.quitRecommendInfo).
 */
public final class QuitRecommendLoader implements Task {
    public final String url;

    public QuitRecommendLoader(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        String data = HttpClient.getString(url, null, null);
        // A failed fetch leaves the current cache as it was.
        if (data == null) {
            return;
        }
        try {
            // The token's type tells Gson to build a list of item beans rather than raw maps.
            List<CmQuitRecommendInfo.QuitRecommendItemBean> items = GsonHolder.GSON.fromJson(data, new QuitRecommendTypeToken(this).getType());
            SdkUtils.cacheQuitRecommend(new CmQuitRecommendInfo(items, true));
        } catch (RuntimeException e) {
            Log.e("gamesdk_GameData", "GetQuitRecommend error", e);
        }
    }

    @Override
    public String getTaskName() {
        return "getQuitRecommend";
    }
}
