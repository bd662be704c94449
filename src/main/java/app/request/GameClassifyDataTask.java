package app.request;

import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import app.core.AppContextHolder;
import app.core.HttpClient;
import app.core.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests classify data with app_id, ver 0 and uid. A result goes to RequestConfig.saveClassifies (cached, kept
 * and announced to the SDK's views); every failure ends in a log entry.
 */
public final class GameClassifyDataTask implements Task {

    @Override
    public void run() {
        try {
            // Capacity 3 for the three query params.
            Map<String,Object> map=new HashMap<>(3);
            map.put("app_id", AppContextHolder.appId);
            map.put("ver", 0);
            map.put("uid", Long.toString(AppContextHolder.getUid()));

            CmGameClassifyTabsInfo data=HttpClient.getObject(RequestConfig.classifyUrl, map, CmGameClassifyTabsInfo.class);

            if (data != null) {
                // the tabs reach the SDK's caches and views
                RequestConfig.saveClassifies(data);
            } else {
                // A null result is logged here; any exception is
                // logged below.
                Log.e("gamesdk_GameData", "Request " + RequestConfig.classifyUrl + " error");
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
        }

    }

    @Override
    public String getTaskName() {
        return "getGameClassifyData";
    }
}
