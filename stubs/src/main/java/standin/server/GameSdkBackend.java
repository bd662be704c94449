// Stand-in for the app's backend server: the mini-game SDK's side (xyx_sdk/user/* accounts, xyx_sdk/game/* catalogue,
// in-game ad slots and quit recommendations).
// These answers are the SDK's own beans, not wrapped in the app's envelope; errors are respCommon.ret != 0.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Game;
import standin.server.StandInServer.Req;

import static standin.server.AppBackend.hex;
import static standin.server.AppBackend.map;

final class GameSdkBackend {

    static final int BAD_BODY = 1;   // body is not {"common":{...}}
    static final int BAD_LOGIN = 2;  // unknown restore_payload (auth_login) or token not current (refresh_token)

    static final class GameUser {
        long uid;
        String token, restorePayload;
    }

    private final StandInServer server;
    private final Map<String, GameUser> byToken = new HashMap<>();
    private final Map<String, GameUser> byPayload = new HashMap<>();
    private long nextUid = 700001;
    /** The share (0..100) of in-game interstitial and full-screen shows that go to the SDK's own slots first. */
    int adRatio = 100;

    GameSdkBackend(StandInServer server) {
        this.server = server;
    }

    Object handle(Req r) {
        switch (r.path) {
            case "xyx_sdk/user/tourist_login":
            case "xyx_sdk/user/auth_login":
            case "xyx_sdk/user/refresh_token": {
                JsonObject common = common(r);
                if (common == null) return respCommon(BAD_BODY, "bad request");
                return user(r.path.substring("xyx_sdk/user/".length()), common);
            }
            case "xyx_sdk/game/list": {
                List<Object> list = new ArrayList<>();
                for (Game g : server.games) {
                    list.add(map("gameId", g.id, "name", g.name,
                            "iconUrlSquare", server.baseUrl() + "media/icon_" + g.id + ".png",
                            "gameUrl", server.baseUrl() + "games/" + g.id + "/index.html",
                            "typeTagList", Collections.singletonList(g.tag)));
                }
                return map("gameList", list);
            }
            case "xyx_sdk/game/classify": {
                // a "hot" tab with the hot games, then one tab per tag in catalogue order
                List<Object> tabs = new ArrayList<>();
                List<String> hot = new ArrayList<>();
                Map<String, List<String>> byTag = new LinkedHashMap<>();
                for (Game g : server.games) {
                    if (g.hot) hot.add(g.id);
                    byTag.computeIfAbsent(g.tag, t -> new ArrayList<>()).add(g.id);
                }
                tabs.add(map("id", "hot", "name", "热门", "gameIdList", hot));
                int n = 1;
                for (Map.Entry<String, List<String>> e : byTag.entrySet()) {
                    tabs.add(map("id", "tag" + (n++), "name", e.getKey(), "gameIdList", e.getValue()));
                }
                return map("tabs", tabs);
            }
            case "xyx_sdk/game/ad_config":
                // the slots of the ads shown in game pages (code ids of the stand-in Pangle, template sizes in dp)
                return map("adConfig", Arrays.asList(
                        map("type", "native", "adId", "945000025"),
                        map("type", "express_banner", "adId", "945000023", "express_width", 320, "express_height", 50),
                        map("type", "express_interaction", "adId", "945000024", "express_width", 300, "express_height", 300),
                        map("type", "full_video", "adId", "945000026")), "adRatio", adRatio);
            case "xyx_sdk/game/quit_recommend": {
                // the hot games are recommended to a player leaving a game
                List<Object> items = new ArrayList<>();
                for (Game g : server.games) {
                    if (g.hot) items.add(map("gameId", g.id));
                }
                return items;
            }
            default:
                return StandInServer.NOT_FOUND;
        }
    }

    private Object user(String action, JsonObject common) {
        if (action.equals("tourist_login")) {
            GameUser u = new GameUser();
            u.uid = nextUid++;
            u.restorePayload = "rp" + hex(12);
            byPayload.put(u.restorePayload, u);
            return login(u);
        }
        if (action.equals("auth_login")) {
            GameUser u = byPayload.get(str(common, "restore_payload"));
            if (u == null) return respCommon(BAD_LOGIN, "unknown restore_payload");
            return login(u);
        }
        // refresh_token: the token must be the current one; a non-zero uid must be its owner's
        GameUser u = byToken.get(str(common, "token"));
        long uid = 0;
        try {
            uid = Long.parseLong(str(common, "uid").trim());
        } catch (NumberFormatException ignored) {
            // no uid sent
        }
        if (u == null || (uid != 0 && uid != u.uid)) return respCommon(BAD_LOGIN, "invalid token");
        newToken(u);
        Map<String, Object> answer = respCommon(0, "ok");
        answer.put("refreshToken", u.token);
        answer.put("restorePayload", u.restorePayload);
        return answer;
    }

    /** Each login gives the user a fresh token; the previous one stops working. */
    private Map<String, Object> login(GameUser u) {
        newToken(u);
        Map<String, Object> answer = respCommon(0, "ok");
        answer.put("userInfo", map("token", u.token, "uid", u.uid, "restorePayLoad", u.restorePayload));
        return answer;
    }

    private void newToken(GameUser u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = "tk" + hex(16);
        byToken.put(u.token, u);
    }

    static Map<String, Object> respCommon(int ret, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("respCommon", map("ret", ret, "msg", msg));
        return answer;
    }

    private static JsonObject common(Req r) {
        try {
            JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            JsonElement common = body.isJsonObject() ? body.getAsJsonObject().get("common") : null;
            return common != null && common.isJsonObject() ? common.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

}
