// Stand-in for the app's backend server: the app's own API (bp/*, nee-web/*, api/news/), answered from in-memory state.
// StandInServer wraps each answer in {"code":0,"msg":"ok","data":...}; an ApiError becomes {"code":..,"msg":..}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Game;
import standin.server.StandInServer.Req;

final class AppBackend {

    static final int NOT_LOGGED_IN = 401;     // 未登录: no or unknown accessKey header
    static final int BAD_PARAM = 400;         // a parameter is missing or malformed
    static final int NOT_READY = 4001;        // the red packet's refresh time has not passed
    static final int BAD_REWARD = 4002;       // reward unknown, not this account's, or already claimed
    static final int UNKNOWN_GAME = 4003;     // gameId not in the catalogue
    static final int BAD_REWARD_TYPE = 4004;  // rewardType other than "1" or "3"
    static final int INVALID_CODE = 40029;    // WeChat code malformed or already used

    static final int PACKETS = 6;
    static final long PACKET_WAIT_MS = 10 * 60 * 1000L;
    static final int GOLD_PER_BLOCK = 1000;   // one block of 1000 gold ...
    static final int CREDIT_PER_BLOCK = 1;    // ... gives 1 credit (fen): ExchangeDialogCallback shows formatPrice(blocks)
    static final int NEWS_PAGE = 10;

    static final class Account {
        long userId;
        String token, accessKey, nickname, mobile = "", avatar, openid;
        int gold, credit, rewardsIssued;
        long createTime;
        List<Packet> packets;
        final Map<String, Reward> rewards = new HashMap<>();
        final Map<String, Integer> plays = new HashMap<>();
    }

    static final class Packet {
        int pos, gold;
        long refreshTime; // absolute epoch ms; enabled once it has passed
    }

    static final class Reward {
        String id, adId, extendType;
        int adType, multiple, gold;
        boolean claimed;
    }

    private final StandInServer server;
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> byOpenid = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private long nextUserId = 10001;
    private int nextRewardId = 1;

    private final JsonArray news;
    private final Map<String, Integer> newsCursor = new HashMap<>();
    boolean newsEnded;

    private final Set<String> publishedVersions = new HashSet<>();
    private String latestVersion = "1.0.0.5";
    private String latestDescription = "";
    boolean showGame = true;

    // ad config: plain non-empty code ids
    private final List<Map<String, Object>> adConfig = new ArrayList<>();
    private final List<Map<String, Object>> feedAds = new ArrayList<>();
    private final Map<String, Object> openScreenAd;
    private final long loopUnitTime = 30;
    private final int countDown = 3;

    AppBackend(StandInServer server) {
        this.server = server;
        publishedVersions.add(latestVersion);
        adConfig.add(map("pid", "887000001", "adId", "1001", "sid", "5000001"));
        adConfig.add(map("pid", "945000002", "adId", "1002", "sid", "5000001"));
        adConfig.add(map("pid", "945000003", "adId", "1003", "sid", "5000001"));
        // the game rewards' ads (rewardInfo names them by these config ids)
        adConfig.add(map("pid", "945000031", "adId", "1004", "sid", "5000001"));
        adConfig.add(map("pid", "945000032", "adId", "1005", "sid", "5000001"));
        adConfig.add(map("pid", "945000033", "adId", "1006", "sid", "5000001"));
        openScreenAd = map("adId", "1001", "adType", "26", "extendType", "");
        // the feed ads (feedAdIdList names them by these config ids)
        adConfig.add(map("pid", "945000011", "adId", "1007", "sid", "5000001"));
        adConfig.add(map("pid", "945000012", "adId", "1008", "sid", "5000001"));
        // an app-download ad (the Pangle stand-in makes a code id with "download" in it one)
        adConfig.add(map("pid", "945000013download", "adId", "1009", "sid", "5000001"));
        feedAds.add(map("adId", "1007", "adType", "26", "extendType", ""));
        feedAds.add(map("adId", "1008", "adType", "18", "extendType", ""));
        try (Reader in = new InputStreamReader(AppBackend.class.getResourceAsStream("/standin/news.json"), StandardCharsets.UTF_8)) {
            news = JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /standin/news.json", e);
        }
    }

    Object handle(Req r) {
        switch (r.path) {
            case "bp/user/register":
                return map("accessKey", newAccount().accessKey);
            case "bp/user/bindOrLoginByWechat":
                return map("accessKey", wechatLogin(r.param("authCode")).accessKey);
            case "bp/user/info": {
                Account a = caller(r);
                return map("mobile", a.mobile, "photoUrl", a.avatar, "nickName", a.nickname, "createTime", a.createTime);
            }
            case "nee-web/account/accountInfo": {
                Account a = caller(r);
                return map("avatar", a.avatar, "gold", a.gold, "credit", a.credit, "nickName", a.nickname, "mobile", a.mobile);
            }
            case "nee-web/account/goldToCredit": {
                Account a = caller(r);
                int blocks = a.gold / GOLD_PER_BLOCK;
                a.gold -= blocks * GOLD_PER_BLOCK;
                a.credit += blocks * CREDIT_PER_BLOCK;
                return map("result", blocks > 0, "gold", a.gold, "credit", a.credit);
            }
            case "nee-web/redPacket/redPacketList": {
                List<Object> list = new ArrayList<>();
                for (Packet p : packets(caller(r))) list.add(packetJson(p));
                return list;
            }
            case "nee-web/reward/reward":
                return reward(caller(r), r);
            case "nee-web/config/getConfig":
                return map("adConfig", adConfig, "feedAdIdList", feedAds, "openScreenAd", openScreenAd,
                        "loopUnitTime", loopUnitTime, "countDown", countDown);
            case "nee-web/config/change":
                return map("security", showGame);
            case "nee-web/config/update":
                return map("update", compareVersions(r.header("appVersion"), latestVersion) < 0,
                        "versionName", latestVersion, "description", latestDescription,
                        "downloadUrl", server.baseUrl() + "download/app-" + latestVersion + ".apk");
            case "nee-web/miniGame/miniGameConfig": {
                List<Object> hot = new ArrayList<>();
                for (Game g : server.games) {
                    if (g.hot) hot.add(map("gameId", g.id, "imgUrl", server.baseUrl() + "media/hot_" + g.id + ".png"));
                }
                return hot;
            }
            case "nee-web/miniGame/getGameInnerAdConfig": {
                String base = server.baseUrl();
                return map("sid", "5000001", "miniGameAppId", "idiomgame", "miniGameUrl", base.substring(0, base.length() - 1),
                        "verticalScreen", "945000021", "fullScreen", "945000022", "banner", "945000023", "tableScreen", "945000024");
            }
            case "nee-web/miniGame/addTimes": {
                Account a = caller(r);
                String gameId = required(r, "gameId");
                a.plays.put(gameId, a.plays.getOrDefault(gameId, 0) + 1);
                return map("success", true);
            }
            case "nee-web/miniGame/getRewardInfo":
                return rewardInfo(caller(r), required(r, "gameId"));
            case "api/news":
                return newsPage(r);
            default:
                return StandInServer.NOT_FOUND;
        }
    }

    // ---- accounts ----

    Account account(String accessKey) {
        Account a = accessKey == null ? null : accounts.get(accessKey);
        if (a == null) throw new IllegalArgumentException("no account for accessKey " + accessKey);
        return a;
    }

    private Account caller(Req r) {
        String key = r.header("accessKey");
        Account a = key == null ? null : accounts.get(key);
        if (a == null) throw new ApiError(NOT_LOGGED_IN, "未登录");
        return a;
    }

    private Account newAccount() {
        Account a = new Account();
        a.userId = nextUserId++;
        a.token = hex(8);
        a.accessKey = a.token + "_" + a.userId;
        a.nickname = "用户" + a.userId;
        a.avatar = server.baseUrl() + "media/avatar" + a.userId + ".png";
        a.createTime = System.currentTimeMillis();
        accounts.put(a.accessKey, a);
        return a;
    }

    /** Codes come from the WeChat stand-in as "wxcode-<openid>-<nonce>"; each is good once. */
    private Account wechatLogin(String code) {
        if (code == null || !code.startsWith("wxcode-") || usedCodes.contains(code)) {
            throw new ApiError(INVALID_CODE, "invalid code");
        }
        String rest = code.substring("wxcode-".length());
        int dash = rest.lastIndexOf('-');
        if (dash <= 0 || dash == rest.length() - 1) throw new ApiError(INVALID_CODE, "invalid code");
        usedCodes.add(code);
        String openid = rest.substring(0, dash);
        Account a = byOpenid.get(openid);
        if (a == null) {
            a = newAccount();
            a.openid = openid;
            byOpenid.put(openid, a);
        }
        return a;
    }

    // ---- red packets and rewards ----

    private List<Packet> packets(Account a) {
        if (a.packets == null) {
            a.packets = new ArrayList<>();
            for (int pos = 1; pos <= PACKETS; pos++) {
                Packet p = new Packet();
                p.pos = pos;
                p.gold = 20 * pos;
                a.packets.add(p);
            }
        }
        return a.packets;
    }

    private static Map<String, Object> packetJson(Packet p) {
        return map("pos", p.pos, "gold", p.gold, "enable", p.refreshTime <= System.currentTimeMillis(), "refreshTime", p.refreshTime);
    }

    private Object reward(Account a, Req r) {
        String type = r.param("rewardType");
        if ("1".equals(type)) {
            int pos = intParam(r, "pos");
            for (Packet p : packets(a)) {
                if (p.pos != pos) continue;
                long now = System.currentTimeMillis();
                if (p.refreshTime > now) throw new ApiError(NOT_READY, "红包还未到开启时间");
                a.gold += p.gold;
                p.refreshTime = now + PACKET_WAIT_MS;
                return map("rewardGold", p.gold, "redPacketInfo", packetJson(p));
            }
            throw new ApiError(BAD_PARAM, "红包不存在");
        }
        if ("3".equals(type)) {
            Reward w = a.rewards.get(required(r, "rewardId"));
            if (w == null || w.claimed) throw new ApiError(BAD_REWARD, "奖励不存在或已领取");
            int multiple = Math.max(1, Math.min(intParam(r, "multiple"), w.multiple));
            int added = w.gold * multiple;
            w.claimed = true;
            a.gold += added;
            return map("gold", added);
        }
        throw new ApiError(BAD_REWARD_TYPE, "unknown rewardType");
    }

    /** gold and multiple grow with the plays counted for the game; the ad kind cycles 18, 26+"3", 26+"4". */
    private Object rewardInfo(Account a, String gameId) {
        boolean known = false;
        for (Game g : server.games) known |= g.id.equals(gameId);
        if (!known) throw new ApiError(UNKNOWN_GAME, "游戏不存在");
        int plays = a.plays.getOrDefault(gameId, 0);
        Reward w = new Reward();
        w.id = "rw" + (nextRewardId++);
        w.gold = 10 * (1 + Math.min(plays, 9));
        w.multiple = 2 + Math.min(plays, 6) / 3;
        switch (a.rewardsIssued++ % 3) {
            case 0: w.adType = 18; w.extendType = ""; w.adId = "1004"; break;
            case 1: w.adType = 26; w.extendType = "3"; w.adId = "1005"; break;
            default: w.adType = 26; w.extendType = "4"; w.adId = "1006"; break;
        }
        a.rewards.put(w.id, w);
        return map("rewardId", w.id, "adId", w.adId, "adType", w.adType, "extendType", w.extendType,
                "multiple", w.multiple, "gold", w.gold);
    }

    // ---- news ----

    /** NewsApi sends no page number: each call gives the caller's next 10 items, wrapping around. */
    private Object newsPage(Req r) {
        List<Object> page = new ArrayList<>();
        if (newsEnded || news.isEmpty()) return page;
        String who = r.param("userId");
        if (who == null || who.isEmpty()) who = String.valueOf(r.header("accessKey"));
        int cursor = newsCursor.getOrDefault(who, 0);
        for (int i = 0; i < NEWS_PAGE; i++) {
            JsonObject item = news.get((cursor + i) % news.size()).getAsJsonObject().deepCopy();
            for (String k : new String[]{"url", "thumbImage", "uperAvatar"}) {
                JsonElement v = item.get(k);
                if (v != null && !v.getAsString().startsWith("http")) item.addProperty(k, server.baseUrl() + v.getAsString());
            }
            if (r.param("typeId") != null) item.addProperty("typeId", r.param("typeId"));
            page.add(item);
        }
        newsCursor.put(who, (cursor + NEWS_PAGE) % news.size());
        return page;
    }

    // ---- upgrade ----

    void publishUpgrade(String version, String description) {
        latestVersion = version;
        latestDescription = description == null ? "" : description;
        publishedVersions.add(version);
    }

    Object download(String file) {
        for (String v : publishedVersions) {
            if (file.equals("app-" + v + ".apk")) {
                return new StandInServer.Raw("application/vnd.android.package-archive",
                        ("stand-in apk " + v).getBytes(StandardCharsets.UTF_8));
            }
        }
        return StandInServer.NOT_FOUND;
    }

    /** Dotted versions compared part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- helpers ----

    private static String required(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数 " + name);
        return v;
    }

    private static int intParam(Req r, String name) {
        try {
            return Integer.parseInt(required(r, name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAM, "参数错误 " + name);
        }
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
