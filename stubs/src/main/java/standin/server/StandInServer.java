// Stand-in for the app's backend server (the real one cannot be had): plain JDK HTTP server, state in memory.
// Every request of the app is sent here with its scheme, host and port replaced, so routing uses the path only.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class StandInServer {

    /** One request as the handlers see it: path without leading/trailing slash, query and form params merged. */
    static final class Req {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null || v.isEmpty() ? null : v;
        }
    }

    /** An error answered as {"code":code,"msg":msg}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A mini-game of the catalogue. */
    static final class Game {
        final String id, name, tag;
        final boolean hot;

        Game(String id, String name, String tag, boolean hot) {
            this.id = id;
            this.name = name;
            this.tag = tag;
            this.hot = hot;
        }
    }

    static final Object NOT_FOUND = new Object();

    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("help/agreement_idiom.html", "用户协议");
        PAGES.put("help/privacy_idiom.html", "隐私政策");
        PAGES.put("help/help.html", "帮助");
        PAGES.put("bill/money.html", "现金明细");
        PAGES.put("bill/withdraw.html", "提现记录");
        PAGES.put("bill/gold.html", "金币明细");
        PAGES.put("withdraw/index.html", "提现");
        PAGES.put("taskList/index.html", "任务列表");
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final List<Game> games = new ArrayList<>(Arrays.asList(
            new Game("idiomchain", "成语接龙", "益智", true),
            new Game("idiomguess", "看图猜成语", "益智", false),
            new Game("numberblock", "数字方块", "益智", true),
            new Game("wordlink", "汉字连连看", "益智", false),
            new Game("jumpball", "跳跳小球", "休闲", true),
            new Game("fruitlink", "水果连连看", "休闲", false),
            new Game("snake", "贪吃小蛇", "休闲", true),
            new Game("pinball", "弹珠大作战", "休闲", false)));

    private final HttpServer http;
    private final String baseUrl;
    private final AppBackend app;
    private final GameSdkBackend sdk;
    private final Map<String, ApiError> failures = new HashMap<>();
    private final List<byte[]> stats = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        app = new AppBackend(this);
        sdk = new GameSdkBackend(this);
        http.createContext("/", this::serve);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- test controls ----

    /** The next request to path answers this error (the envelope, or respCommon.ret for xyx_sdk/user/*). */
    public synchronized void failNext(String path, int code, String msg) {
        failures.put(trim(path), new ApiError(code, msg));
    }

    /** Publishes a newer app version; nee-web/config/update then offers it to older apps. */
    public synchronized void publishUpgrade(String version, String description) {
        app.publishUpgrade(version, description);
    }

    public synchronized int gold(String accessKey) {
        return app.account(accessKey).gold;
    }

    public synchronized int credit(String accessKey) {
        return app.account(accessKey).credit;
    }

    public synchronized void setGold(String accessKey, int gold) {
        app.account(accessKey).gold = gold;
    }

    public synchronized int statsCount() {
        return stats.size();
    }

    /** The show-game flag nee-web/config/change answers (false: the news tab instead of the mini-game tab). */
    public synchronized void setShowGame(boolean showGame) {
        app.showGame = showGame;
    }

    /** The ad ratio xyx_sdk/game/ad_config answers: the share (0..100) of in-game ad shows that try the SDK's slots first. */
    public synchronized void setAdRatio(int ratio) {
        sdk.adRatio = ratio;
    }

    /** From now on api/news/ answers an empty list. */
    public synchronized void endNewsFeed() {
        app.newsEnded = true;
    }

    /** api/news/ answers pages again (after endNewsFeed). */
    public synchronized void resumeNewsFeed() {
        app.newsEnded = false;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req req = read(ex);
            Object answer;
            synchronized (this) {
                answer = route(req);
            }
            if (answer == NOT_FOUND) {
                status = 404;
                type = "text/plain; charset=utf-8";
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Raw) {
                type = ((Raw) answer).type;
                out = ((Raw) answer).bytes;
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req req) {
        String p = req.path;
        ApiError failure = failures.remove(p);
        boolean sdkUser = p.startsWith("xyx_sdk/user/");
        if (failure != null) {
            return sdkUser ? GameSdkBackend.respCommon(failure.code, failure.getMessage()) : error(failure);
        }
        // the game SDK's stats client posts to stats/..., the analytics SDK to data/v1
        if (p.startsWith("stats") || p.equals("data/v1")) {
            if (!"POST".equals(req.method)) return NOT_FOUND;
            stats.add(req.body);
            return new Raw("text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        }
        if (PAGES.containsKey(p)) return html(PAGES.get(p));
        if (p.startsWith("media/")) return media(p.substring(6));
        if (p.startsWith("download/")) return app.download(p.substring(9));
        if (p.startsWith("games/")) {
            for (Game g : games) {
                if (p.equals("games/" + g.id + "/index.html")) return html(g.name);
            }
            return NOT_FOUND;
        }
        if (p.startsWith("xyx_sdk/")) return sdk.handle(req);
        try {
            Object data = app.handle(req);
            if (data == NOT_FOUND) return NOT_FOUND;
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", 0);
            env.put("msg", "ok");
            env.put("data", data);
            return env;
        } catch (ApiError e) {
            return error(e);
        }
    }

    private static Map<String, Object> error(ApiError e) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", e.code);
        env.put("msg", e.getMessage());
        return env;
    }

    /** A non-JSON answer. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Raw html(String title) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** media/*.png: a solid square whose colour follows the name; media/*.mp4: a few bytes (nothing decodes them). */
    private static Object media(String name) {
        if (name.isEmpty() || name.contains("/")) return NOT_FOUND;
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Raw("image/png", bytes.toByteArray());
        }
        if (name.endsWith(".mp4")) {
            return new Raw("video/mp4", ("stand-in video " + name).getBytes(StandardCharsets.UTF_8));
        }
        return NOT_FOUND;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = trim(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        req.body = body.toByteArray();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = req.header("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String trim(String path) {
        int a = 0, b = path.length();
        while (a < b && path.charAt(a) == '/') a++;
        while (b > a && path.charAt(b - 1) == '/') b--;
        return path.substring(a, b);
    }
}
