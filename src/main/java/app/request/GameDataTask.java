package app.request;

import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import app.core.AppContextHolder;
import app.core.HttpClient;
import app.core.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests game data with app_id, ver 0 and uid. A result goes to RequestConfig.saveGames (cached, kept and
 * announced to the SDK's views); every failure ends in a log entry.
 */
public final class GameDataTask implements Task {

    @Override
    public void run() {
        try {
            // Capacity 3 for the three query params.
            Map<String,Object> map=new HashMap<>(3);
            map.put("app_id", AppContextHolder.appId);
            map.put("ver", 0);
            map.put("uid", Long.toString(AppContextHolder.getUid()));

            CmGameSdkInfo data=HttpClient.getObject(RequestConfig.gameUrl, map, CmGameSdkInfo.class);

            if (data != null) {
                // the catalogue reaches the SDK's caches and views
                RequestConfig.saveGames(data);
            } else {
                // A null result is logged here; any exception is
                // logged below.
                Log.e("gamesdk_GameData", "Request " + RequestConfig.gameUrl + " error");
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameData error", e);
        }

    }

    @Override
    public String getTaskName() {
        return "getGameData";
    }
}
