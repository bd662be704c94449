package app.report;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Collects the actions on games of the lists (e.g. "view") and sends them as one record when the flush task runs
 * (the callers post it a short while after their last action).
 */
public class GameActionBatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public JSONArray pendingActions;
    public final Runnable flushTask = this::flush;

    public static final class Holder {
        public static final GameActionBatcher instance = new GameActionBatcher();
    }

    public void flush() {
        JSONArray actions = pendingActions;
        pendingActions = null;
        if (actions != null && actions.length() > 0) {
            new ReportEvent("game_action").put("actions", actions.toString()).report();
        }
    }

    public JSONObject buildAction(String action, String gameId, ArrayList<String> tags, String page, String themeName,
                                  String tagName, int style, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("game_id", gameId);
            json.put("tags", tags == null ? new JSONArray() : new JSONArray(tags));
            json.put("page", page);
            json.put("theme_name", themeName);
            json.put("tag_name", tagName);
            json.put("style", style);
            json.put("position", position);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // only values JSONObject takes are put
        }
        return json;
    }
}
