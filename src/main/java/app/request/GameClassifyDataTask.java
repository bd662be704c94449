package app.request;

import android.util.Log;

import app.ad.slot.NativeFeedSlot;
import app.core.AppContextHolder;
import app.core.HttpClient;
import app.core.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests classify data with app_id, ver 0 and uid. Every outcome ends in a log entry; nothing is
 * stored or returned.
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

            NativeFeedSlot data=(NativeFeedSlot) HttpClient.getObject(GameDataApi.classifyDataUrl, map, NativeFeedSlot.class);

            if (data != null) {
                // a non-null result is not handled here and ends in the catch below
                throw null;
            } else {
                // A null result is logged here; any exception, including the non-null path, is
                // logged below.
                Log.e("gamesdk_GameData", "Request " + GameDataApi.classifyDataUrl + " error");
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
