/*
 * Static helpers shared across the app. They cover analytics records, HTTP caching, request-queue
 * setup, image header probing, JSON and preference round-trips, network and permission checks, and
 * toasts. serializeData drives the record path: it parses a DatFileItem format once, then encodes
 * values as little-endian bytes through shortToBytes, intToBytes, longToBytes, writeString and
 * hexToBytes. saveInfocFile stores each record as an .ich file whose name carries a timestamp and
 * a retry count, which isFileStale reads and renameWithIncrement bumps. The static fields hold
 * shared state that must be set before the methods reading it run: config snapshots replaced under
 * the PlayStatHelper class lock, the toast debounce pair, the lazily created cache directory,
 * prefs and environment.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adnet.api.ResponseCache;
import app.adnet.api.cache.CacheEntry;
import app.adnet.core.BasicNetwork;
import app.adnet.core.CacheDispatcher;
import app.adnet.core.DefaultResponseCache;
import app.adnet.core.DiskCache;
import app.adnet.core.NetLog;
import app.adnet.core.NetworkDispatcher;
import app.adnet.core.NetworkResponse;
import app.adnet.core.RequestQueue;
import app.base.BaseApp;
import lib.base.core.util.GsonHolder;
import app.gamesdk.GameSdk;
import app.gamesdk.PlayGameListType;
import app.gamesdk.PlayStatHelper;
import app.gamesdk.stats.StatsReporter;
import app.core.AppContextHolder;
import app.gamesdk.utils.JsonUtils;
import app.core.PrefsHelper;
import app.infoc.data.DatFileItem;
import app.infoc.log.InfocLogger;
import app.util2.StringUtils;

import com.android.base.R;
import com.android.base.helper.Pref;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentedor.idiom.utils.AppFileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileLock;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils {
    /**
     * Memoized absolute path set by getCacheDirectory on its first successful run; once non-empty
     * it is returned without touching the file system again.
     */
    public static String cacheDirPath;
    public static byte[] cachedBytes;
    /**
     * Config snapshots from here to quitRecommendInfo are written only by the cache* methods while
     * holding the PlayStatHelper class lock.
     */
    public static CmGameAdConfig adConfig;
    public static CmGameClassifyTabsInfo classifyTabsInfo;
    /**
     * Wall-clock millis of the last toast shown by showToastDebounced; together with
     * lastToastSource it suppresses repeats.
     */
    public static long lastToastTime;
    /**
     * Read by getBaseUrl and getEnvironmentName, which switch on it, so it must be non-null before
     * either is called or the String switch throws NullPointerException.
     */
    public static String environment;
    /**
     * Backing store for saveRemembered, loadRemembered and getPrefsEditor; it must be assigned
     * before any of them runs.
     */
    public static SharedPreferences prefs;
    public static CmGameSdkInfo sdkInfo;
    public static Object lastToastSource;
    public static CmQuitRecommendInfo quitRecommendInfo;

    /**
     * Parses an RFC 1123 style HTTP date such as "Sun, 06 Nov 1994 08:49:37 GMT" into epoch
     * millis. Any failure, including a null string, is logged and yields 0, which buildCacheEntry
     * treats as "no date".
     */
    public static long parseHttpDate(String dateStr) {
        try {
            return newHttpDateFormat().parse(dateStr).getTime();
        } catch (Throwable e) {
            NetLog.error(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);
            return 0;
        }
    }

    /**
     * Builds an id from the current epoch millis followed by exactly six random decimal digits.
     * For example, millis 1234567890123 plus digits 048213 gives "1234567890123048213"; leading
     * zeros in the suffix are kept because the digits are appended as text.
     */
    public static String generateSessionId() {
        StringBuilder sb = new StringBuilder().append(System.currentTimeMillis());
        Random random = new Random();
        StringBuilder suffix = new StringBuilder();
        while (suffix.length() < 6) {
            suffix.append(random.nextInt(10));
        }
        String sessionId = sb.append(suffix.toString()).toString();
        InfocLogger.log("产生sessionid:" + sessionId);
        return sessionId;
    }

    public static boolean hasAllPermissions() {
        // getMissingPermissions returns null below API 23 or without a context, and this method
        // counts that case as every permission being granted.
        List<String> missingPermissions = getMissingPermissions(AppContextHolder.context);
        return (missingPermissions == null || missingPermissions.size() == 0);
    }

    public static boolean isWeChatShareAvailable() {
        // Explicit component for one app's image-share activity; the result is true only when the
        // package manager resolves at least one activity for it, i.e. that app is installed and
        // exposes the component.
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        List<ResolveInfo> activities = BaseApp.context.getPackageManager().queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

    /**
     * Builds a queue backed by a disk cache in <cache dir>/reqQueue and a BasicNetwork using the
     * given ResponseCache, or a DefaultResponseCache when null is passed. It then starts one cache
     * dispatcher thread plus one network dispatcher per slot of requestQueue.dispatchers, so
     * requests can be queued as soon as it returns.
     */
    public static RequestQueue createRequestQueue(Context context, ResponseCache responseCache) {
        ResponseCache actualCache;
        if (responseCache == null) {
            actualCache = new DefaultResponseCache();
        } else {
            actualCache = responseCache;
        }
        BasicNetwork network = new BasicNetwork(actualCache);
        RequestQueue requestQueue = new RequestQueue(new DiskCache(new File(getCacheDirectory(context), "reqQueue")), network);
        // stop any running dispatchers before starting fresh ones
        CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        // Network dispatchers are stopped by setting their quit flag and interrupting them, so a
        // thread blocked waiting on the queue wakes up and exits.
        for (NetworkDispatcher dispatcher : requestQueue.dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        // The new dispatchers share the queue's cache and network queues, cache and delivery, so
        // work handed from the cache dispatcher to the network queue reaches these threads.
        requestQueue.cacheDispatcher = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue,
                requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher.start();
        // The array length fixed inside RequestQueue decides how many network threads run
        // concurrently; each slot is overwritten with a freshly started dispatcher.
        for (int i = 0; i < requestQueue.dispatchers.length; i++) {
            NetworkDispatcher dispatcher = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network,
                    requestQueue.cache, requestQueue.delivery);
            requestQueue.dispatchers[i] = dispatcher;
            dispatcher.start();
        }
        return requestQueue;
    }

    /**
     * Checks the same two runtime permissions as getMissingPermissions, inline. Below API 23 or
     * with no context it reports true, because permissions are then granted at install time.
     */
    public static boolean hasRequiredPermissions() {
        List<String> missing;
        Context context = AppContextHolder.context;
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            missing = null;
        } else {
            missing = new ArrayList<>();
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                missing.add("android.permission.READ_PHONE_STATE");
            }
            if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        return missing == null || missing.size() == 0;
    }

    /**
     * Treats the argument as hundredths and formats it with two decimals plus the currency suffix:
     * 1999 gives "19.99元", 5 gives "0.05元" and -250 gives "-2.50元".
     */
    public static String formatPrice(int price) {
        return new DecimalFormat("0.00").format(((double) price) / 100.0d) + "元";
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return !(list == null || list.size() == 0);
    }

    /**
     * Sends a launch stat only when an active network reports isAvailable(). With no context, no
     * ConnectivityManager or an exception during the check, nothing is sent.
     */
    public static void reportGameLaunch(int loadTime, String gameName, String gameUrl, String cpName, String wrapGameUrl, boolean isX5) {
        boolean isConnected = false;
        Context context = AppContextHolder.context;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Any exception from querying network info is swallowed and leaves isConnected
                // false, so a failing check just skips the report.
                try {
                    if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()) {
                        isConnected = true;
                    }
                } catch (Exception e) {
                }
            }
        }

        if (isConnected) {
            StatsReporter reporter = new StatsReporter();
            // The load time goes out under the "op" key as a decimal string, and the boolean flag
            // below goes out as "1" or "0".
            reporter.params.put("op", String.valueOf(loadTime));
            reporter.put("game_name", gameName);
            reporter.put("url", gameUrl);
            reporter.setCpName(cpName);
            reporter.setWrapGameUrl(wrapGameUrl);
            reporter.params.put("x5", String.valueOf(isX5 ? 1 : 0));
            reporter.report();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        AppContextHolder.imageLoader.load(context, url, imageView, 0);
    }

    // writes a length-prefixed, XOR-masked UTF-8 string; empty strings are written as a zero length
    public static void writeString(ByteArrayOutputStream byteArrayOutputStream, String str) throws IOException {
        // A null or empty string writes only the two-byte zero length, so a reader sees length 0
        // and no payload.
        if (TextUtils.isEmpty(str)) {
            byteArrayOutputStream.write(shortToBytes(Short.valueOf((short) 0)));
        } else if (!TextUtils.isEmpty(str)) {
            byte[] bytes;
            try {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // The length prefix counts UTF-8 bytes, not chars: "é" takes 2 bytes, so
                        // "aé" is written as prefix [3,0] followed by three masked bytes.
                        bytes = str.getBytes("UTF-8");
                        for (int i = 0; i < bytes.length; i++) {
                            // Every payload byte is XORed with the same fixed mask, so applying
                            // the mask again to the stored bytes restores the original UTF-8.
                            bytes[i] = (byte) (bytes[i] ^ 0x88);
                        }
                    } catch (Exception e) {
                        InfocLogger.log(e);
                        bytes = shortToBytes(Short.valueOf((short) 0));
                    }
                } else {
                    bytes = shortToBytes(Short.valueOf((short) 0));
                }
            } catch (Exception e) {
                bytes = null;
                InfocLogger.log(e);
            }
            // If encoding failed and produced no bytes, a zero length is written so the field
            // still takes its two-byte slot in the stream.
            if (bytes == null || bytes.length == 0) {
                byteArrayOutputStream.write(shortToBytes(Short.valueOf((short) 0)));
                return;
            }
            // The byte length is cast to short, keeping only its low 16 bits, and written
            // little-endian by shortToBytes.
            byteArrayOutputStream.write(shortToBytes(Short.valueOf((short) bytes.length)));
            byteArrayOutputStream.write(bytes);
        }
    }

    /**
     * Stores the object as Gson JSON under m.getKey() with an asynchronous apply(); null input is
     * ignored and returned as is.
     */
    public static <M extends Pref.Rememberable> M saveRemembered(M m) {
        if (m == null) {
            return null;
        }
        getPrefsEditor().putString(m.getKey(), GsonHolder.GSON.toJson(m)).apply();
        return m;
    }

    /**
     * Reads from the key cls.getName(), so it finds what saveRemembered stored only when the
     * object's getKey() returns its class name. A missing key or unparsable JSON yields null.
     */
    public static <M extends Pref.Rememberable> M loadRemembered(Class<M> cls) {
        M m;
        if (cls == null) {
            return null;
        }
        String name = cls.getName();
        try {
            m = GsonHolder.GSON.fromJson(prefs.getString(name, null), cls);
        } catch (Exception e) {
            m = null;
        }
        return m;
    }

    @SuppressLint({"InflateParams"})
    public static void showToast(Object message, int iconRes, int duration) {
        // A null message or a negative icon resource shows nothing. iconRes 0 means no top
        // drawable, since setCompoundDrawablesWithIntrinsicBounds treats 0 as none.
        if (message != null && iconRes >= 0) {
            TextView textView = (TextView) LayoutInflater.from(BaseApp.context).inflate(R.layout.base__toast, null);
            // An Integer message is taken as a string resource id and resolved by setText(int);
            // any other object is shown through its toString().
            if (message instanceof Integer) {
                textView.setText(((Integer) message).intValue());
            } else {
                textView.setText(message.toString());
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            // Failures while creating or showing the toast are printed and dropped, so a toast
            // error never reaches the caller.
            try {
                Toast toast = new Toast(BaseApp.context);
                toast.setView(textView);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                ToastPatcher.patch(toast);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the non-null arguments with single spaces: ("a", null, 3) gives "a 3", and all-null or
     * no arguments give "".
     */
    public static String joinWithSpaces(Object... objects) {
        if (objects == null || objects.length == 0) {
            return "";
        }
        String separator = " ";
        StringBuilder sb = new StringBuilder();
        for (Object obj : objects) {
            if (obj != null) {
                sb.append(separator);
                sb.append(obj);
            }
        }
        // Every appended item is preceded by a separator, so the first separator is cut off; if
        // nothing was appended the builder is empty and "" is returned.
        return separator.length() <= sb.length() ? sb.substring(separator.length()) : "";
    }

    /**
     * Asks each Glide header parser in turn for the EXIF orientation and returns the first value
     * other than -1, or -1 when the stream is null or no parser knows it.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers must be able to rewind, so a stream without mark support is wrapped in Glide's
        // RecyclableBufferedInputStream using buffers from arrayPool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark allows up to 5 MiB (5 * 1024 * 1024 bytes) to be read before reset; every
        // parser starts from the same position because reset runs after each attempt.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } catch (Throwable th) {
                // The stream is rewound even when a parser throws, so the caller gets the stream
                // back at its marked position before the error propagates.
                inputStream.reset();
                throw th;
            }
            if (orientation != -1) {
                inputStream.reset();
                return orientation;
            }
            inputStream.reset();
        }
        return -1;
    }

    /**
     * Turns response headers into a CacheEntry, or returns null when Cache-Control contains
     * no-cache or no-store. softTtl and ttl are absolute local-clock millis. With "max-age=60,
     * stale-while-revalidate=30", softTtl is now+60000 and ttl is now+90000; adding
     * must-revalidate makes ttl equal softTtl.
     */
    public static CacheEntry buildCacheEntry(NetworkResponse networkResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> headers = networkResponse.headers;
        String dateHeader = headers.get("Date");
        long serverDate = dateHeader != null ? parseHttpDate(dateHeader) : 0L;
        String cacheControl = headers.get("Cache-Control");
        int mustRevalidate = 0;
        long staleWhileRevalidate = 0;
        long maxAge = 0;
        boolean hasCacheControl = false;
        if (cacheControl != null) {
            // Directives are compared after trimming and are case-sensitive, so "Max-Age=60" is
            // ignored.
            String[] split = cacheControl.split(",", 0);
            int revalidate = 0;
            for (int i = 0; i < split.length; i++) {
                String directive = split[i].trim();
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=" and substring(23) below skips
                        // "stale-while-revalidate="; a non-numeric value leaves the earlier value,
                        // 0 by default.
                        maxAge = Long.parseLong(directive.substring(8));
                    } catch (Exception e) {
                    }
                } else if (directive.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(directive.substring(23));
                    } catch (Exception e) {
                    }
                } else if (directive.equals("must-revalidate") || directive.equals("proxy-revalidate")) {
                    revalidate = 1;
                }
            }
            mustRevalidate = revalidate;
            hasCacheControl = true;
        }
        String expiresHeader = headers.get("Expires");
        long expires = expiresHeader != null ? parseHttpDate(expiresHeader) : 0L;
        String lastModifiedHeader = headers.get("Last-Modified");
        long lastModified = lastModifiedHeader != null ? parseHttpDate(lastModifiedHeader) : 0L;
        String etag = headers.get("ETag");
        long finalExpire;
        long softExpire;
        // Once a Cache-Control header is present, Expires is not used for expiry even if max-age
        // was absent, so such an entry expires immediately.
        if (hasCacheControl) {
            softExpire = (maxAge * 1000) + currentTimeMillis;
            if (mustRevalidate != 0) {
                finalExpire = softExpire;
            } else {
                finalExpire = softExpire + (staleWhileRevalidate * 1000);
            }
        } else {
            finalExpire = 0L;
            softExpire = 0L;
            // Without Cache-Control, the Expires-minus-Date span is added to the local clock so
            // server clock skew does not matter. For example, Date 12:00:00 and Expires 12:05:00
            // give softTtl = ttl = now + 300000; a missing Date or an Expires before Date leaves
            // both at 0.
            if (serverDate > 0 && expires >= serverDate) {
                softExpire = currentTimeMillis + (expires - serverDate);
                finalExpire = softExpire;
            }
        }
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.statusCode = networkResponse.statusCode;
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = etag;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.responseHeaders = headers;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return cacheEntry;
    }

    /**
     * Builds the path filesDir/infoc_sdk followed by a separator and dirName, with the last two
     * joined by StringUtils.appendTwoStrings; infoc_sdk is the same base folder saveInfocFile
     * writes into.
     */
    public static File getInfocDir(Context context, String dirName) {
        return new File(StringUtils.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(File.separator)
                .append("infoc_sdk"), File.separator, dirName));
    }

    /**
     * Same result as fromJsonType for the token's type. Taking the JsonUtils class lock here is
     * harmless because the nested lock in fromJsonType is reentrant.
     */
    public static Object fromJsonToken(TypeToken<?> typeToken, String json) {
        Object result;
        synchronized (JsonUtils.class) {
            result = fromJsonType(typeToken.getType(), json);
        }
        return result;
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static Object fromJsonType(Type type, String json) {
        synchronized (JsonUtils.class) {
            // Null, empty or whitespace-only JSON and any parse exception all return null, so
            // callers cannot tell bad input from a JSON null.
            if (json == null) {
                return null;
            }
            try {
                if ("".equals(json.trim())) {
                    return null;
                }
                // A fresh Gson is built per call and the work happens under the JsonUtils class
                // lock, so concurrent calls run one at a time.
                return new Gson().fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Lazily creates <app cache dir>/VAdNetSdk and remembers its path. If creation throws before
     * the path is stored, the error is logged and the current value, null on a first failure, is
     * returned.
     */
    public static String getCacheDirectory(Context context) {
        try {
            if (TextUtils.isEmpty(cacheDirPath)) {
                File file = new File(context.getCacheDir(), "VAdNetSdk");
                file.mkdirs();
                cacheDirPath = file.getAbsolutePath();
            }
        } catch (Throwable th) {
            NetLog.error(th, "init adnetsdk default directory error ");
        }
        return cacheDirPath;
    }

    public static String toJson(Object obj) {
        synchronized (JsonUtils.class) {
            // Null input and serialization errors both give "", never null.
            if (obj == null) {
                return "";
            }
            try {
                return new Gson().toJson(obj);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Scans the ';'-separated parameters after the media type for one named exactly "charset". For
     * "text/html; charset=UTF-8" it returns "UTF-8"; a missing header or parameter gives
     * defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] split = contentType.split(";", 0);
            for (int i = 1; i < split.length; i++) {
                String[] pair = split[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static SimpleDateFormat newHttpDateFormat() {
        // A new instance per call, because SimpleDateFormat keeps mutable parse state and is not
        // safe to share across threads; Locale.US keeps day and month names English regardless of
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat;
    }

    /**
     * Keeps the first non-empty config seen, and lets a later one replace it only when
     * isFromRemote() is true. A local copy therefore never overwrites an existing snapshot, while
     * a non-empty remote one always does.
     */
    public static void cacheAdConfig(CmGameAdConfig cmGameAdConfig) {
        synchronized (PlayStatHelper.class) {
            if (cmGameAdConfig != null) {
                if (!(cmGameAdConfig.getAdConfig() == null || cmGameAdConfig.getAdConfig().size() == 0)) {
                    if (adConfig == null || cmGameAdConfig.isFromRemote()) {
                        adConfig = cmGameAdConfig;
                    }
                }
            }
        }
    }

    /**
     * Same rule as cacheAdConfig, applied to the classify tabs: non-empty tabs are required, and
     * remote data wins.
     */
    public static void cacheClassifyTabs(CmGameClassifyTabsInfo cmGameClassifyTabsInfo) {
        synchronized (PlayStatHelper.class) {
            if (cmGameClassifyTabsInfo != null) {
                if (!(cmGameClassifyTabsInfo.getTabs() == null || cmGameClassifyTabsInfo.getTabs().size() == 0)) {
                    if (classifyTabsInfo == null || cmGameClassifyTabsInfo.isFromRemote()) {
                        classifyTabsInfo = cmGameClassifyTabsInfo;
                    }
                }
            }
        }
    }

    /**
     * Same rule for SDK info, where emptiness is judged by the game list.
     */
    public static void cacheSdkInfo(CmGameSdkInfo cmGameSdkInfo) {
        synchronized (PlayStatHelper.class) {
            if (cmGameSdkInfo != null) {
                if (!(cmGameSdkInfo.getGameList() == null || cmGameSdkInfo.getGameList().size() == 0)) {
                    if (sdkInfo == null || cmGameSdkInfo.isFromRemote()) {
                        sdkInfo = cmGameSdkInfo;
                    }
                }
            }
        }
    }

    /**
     * Unlike the other cache methods there is no emptiness check here; any non-null info is kept
     * when nothing is cached yet or when it comes from remote.
     */
    public static void cacheQuitRecommend(CmQuitRecommendInfo cmQuitRecommendInfo) {
        synchronized (PlayStatHelper.class) {
            if (cmQuitRecommendInfo != null) {
                if (quitRecommendInfo == null || cmQuitRecommendInfo.isFromRemote()) {
                    quitRecommendInfo = cmQuitRecommendInfo;
                }
            }
        }
    }

    /**
     * Depth-first delete: children are removed before their directory, because File.delete fails
     * on a non-empty directory. A path that does not exist is neither file nor directory and is
     * left untouched.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error or when the directory cannot be read, in
            // which case deletion of the directory itself is simply attempted.
            if (children == null || children.length == 0) {
                file.delete();
                return;
            }
            for (File child : children) {
                deleteRecursively(child);
            }
            file.delete();
        }
    }

    public static void checkArgument(boolean condition, @NonNull String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isValidSize(int width, int height) {
        // Integer.MIN_VALUE in either dimension is rejected. Otherwise the width must be at most
        // 512 and the height at most 384, so 512x384 passes and 513x10 fails.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Writes one record into filesDir/infoc_sdk/<dirName> as prefix_<uuid>_<millis>_0.ich. The
     * trailing 0 is the retry count that isFileStale and renameWithIncrement read back from the
     * name.
     */
    public static boolean saveInfocFile(Context context, String dirName, String prefix, byte[] data) {
        if (context == null || data == null) {
            return false;
        }
        File file = new File(context.getFilesDir(), "infoc_sdk");
        if (!file.exists()) {
            file.mkdir();
        }
        File subDir = new File(file, dirName);
        if (!subDir.exists()) {
            subDir.mkdir();
        }
        String fileName = prefix + "_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_0.ich";
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(subDir, fileName))) {
            // tryLock returns null when another holder already has the lock. The write is then
            // skipped and false is returned, though the empty file has already been created by
            // opening the stream.
            FileLock lock = fileOutputStream.getChannel().tryLock();
            boolean locked = lock != null;
            if (locked) {
                fileOutputStream.write(data);
                lock.release();
            }
            return locked;
        } catch (IOException e) {
            InfocLogger.log(e);
            return false;
        }
    }

    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isFragmentActive(Fragment fragment) {
        // A fragment counts as active only while it is added and not detached; null counts as
        // inactive.
        return fragment != null && fragment.isAdded() && !fragment.isDetached();
    }

    // file names end with _<timestamp>_<count>.ich
    public static boolean isFileStale(File file, int maxAgeDays, int maxTries) {
        // If the name does not match the pattern, timestamp stays 0 and the file is reported
        // stale.
        long timestamp = 0L;
        int count = 0;
        try {
            String name = file.getName();
            // The greedy .* binds the last two underscore-separated numbers, so
            // "ev_ab12_1000_2.ich" gives timestamp 1000 and count 2.
            Matcher matcher = Pattern.compile(".*_(\\d+)_(\\d+).ich").matcher(name);
            if (matcher.matches()) {
                timestamp = Long.parseLong(matcher.group(1));
                try {
                    count = Integer.parseInt(matcher.group(2));
                    matcher.reset(String.valueOf(count + 1));
                } catch (Exception e) {
                    InfocLogger.log(e);
                }
            }
        } catch (Exception e) {
            InfocLogger.log(e);
        }
        return timestamp <= 0L
                || (long) ((System.currentTimeMillis() - timestamp) / 86400000L + 0.5) >= maxAgeDays
                || count >= maxTries;
    }

    public static boolean installApk(File fileToOpen, Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, AppFileProvider.class.getName(), fileToOpen);
            } else {
                uri = Uri.fromFile(fileToOpen);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares character by character, so a String and a StringBuilder with the same text are
     * equal. Two nulls are equal through the identity check, and one null is never equal to a
     * non-null value.
     */
    public static boolean contentEquals(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        int length = first.length();
        if (length != second.length()) {
            return false;
        }
        if ((first instanceof String) && (second instanceof String)) {
            return first.equals(second);
        }
        for (int i = 0; i < length; i++) {
            if (first.charAt(i) != second.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsSafe(Object a, Object b) {
        // Null-tolerant equality: two nulls are equal, and a null first argument is never equal to
        // a non-null one.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Little-endian: the lowest byte goes first, so 0x0102030405060708L becomes
     * [08,07,06,05,04,03,02,01]. The arithmetic shift only affects the sign of bits already
     * written.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = Long.valueOf(255 & value).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    // serializes the values in the field order of the dat item; "bit" fields are packed into a bitmap after the id
    public static byte[] serializeData(DatFileItem datFileItem, ContentValues contentValues) {
        String errorMessage;
        if (datFileItem != null && contentValues != null) {
            // id -1 marks an item whose format string has not been parsed yet. Parsing runs once,
            // fills id and fields, then nulls format, so later calls use the cached field list.
            if (datFileItem.id == -1) {
                // The format is space-separated: the first token is name:id and the rest are
                // key:type. For example, "ev:12 a:int b:bit c:string" gives id 12 and fields
                // [a:int, b:bit, c:string].
                String[] parts = datFileItem.format.split(" ");
                String header = parts[0];
                if (!TextUtils.isEmpty(header) && header.contains(":")) {
                    String[] headerParts = header.split(":");
                    InfocLogger.log("====================解析数据==============   " + headerParts[0]);
                    datFileItem.id = Integer.parseInt(headerParts[1]);
                }
                int length = parts.length;
                if (length > 1) {
                    ArrayList<String> fieldList = new ArrayList<>();
                    for (int i = 1; i < length; i++) {
                        String part = parts[i];
                        if (!TextUtils.isEmpty(part)) {
                            fieldList.add(part);
                        }
                    }
                    datFileItem.fields = fieldList;
                }
                datFileItem.format = null;
            }
            List<String> fields = datFileItem.fields;
            int fieldCount = fields.size();
            int valueCount = contentValues.size();
            // Every field needs a value, so there must be at least as many values as fields.
            // Otherwise an error is logged and null is returned; extra values are allowed and
            // ignored.
            if (fieldCount <= valueCount) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The bitmap is sized for the worst case where every field is a bit, one byte per
                // 8 fields: 9 fields reserve 2 bytes. Only the bytes actually used are copied out
                // later.
                byte[] bits = new byte[(fieldCount - 1) / 8 + 1];
                int bitCount = 0;
                try {
                    for (int i = 0; i < fieldCount; i++) {
                        String field = fields.get(i);
                        // Entries without a ':' carry no type and are skipped without writing
                        // anything.
                        if (!field.contains(":")) {
                            continue;
                        }
                        String[] fieldParts = field.split(":");
                        String key = fieldParts[0];
                        String type = fieldParts[1];
                        try {
                            switch (type) {
                                case "int":
                                    // "int" keeps the low 32 bits of the value as 4 little-endian
                                    // bytes; "int64" below writes all 8. A missing key makes
                                    // getAsLong return null, so the unboxing throws and the
                                    // fallback in the catch below runs.
                                    body.write(intToBytes((int) contentValues.getAsLong(key).longValue()));
                                    break;
                                case "int64":
                                    body.write(longToBytes(contentValues.getAsLong(key).longValue()));
                                    break;
                                case "string":
                                    writeString(body, contentValues.getAsString(key));
                                    break;
                                case "short":
                                    body.write(shortToBytes(Short.valueOf((short) contentValues.getAsInteger(key).intValue())));
                                    break;
                                case "binary": {
                                    byte[] binary;
                                    try {
                                        binary = contentValues.getAsByteArray(key);
                                        if (binary == null) {
                                            binary = hexToBytes(contentValues.getAsString(key));
                                        }
                                    } catch (Exception e) {
                                        binary = hexToBytes(contentValues.getAsString(key));
                                    }
                                    // A null or empty hex string decodes to zero bytes, which are
                                    // written as a bare zero length prefix. Otherwise the layout
                                    // is a two-byte length followed by the raw bytes, like
                                    // writeString but without the mask.
                                    if (binary.length == 0) {
                                        body.write(shortToBytes(Short.valueOf((short) 0)));
                                        break;
                                    }
                                    body.write(shortToBytes(Short.valueOf((short) binary.length)));
                                    body.write(binary);
                                    break;
                                }
                                case "byte":
                                    // "byte" writes a single byte holding the low 8 bits of the
                                    // value.
                                    body.write((byte) contentValues.getAsShort(key).shortValue());
                                    break;
                                case "bit": {
                                    Object value = contentValues.get(key);
                                    boolean booleanValue;
                                    try {
                                        // A Boolean is used directly. Any other type is read from
                                        // its text, where "true" in any case or "1" sets the bit.
                                        booleanValue = (Boolean) value;
                                    } catch (ClassCastException e) {
                                        booleanValue = Boolean.valueOf(value.toString().trim())
                                                || "1".equals(value.toString().trim());
                                    }
                                    if (booleanValue) {
                                        // Bits are packed LSB-first in the order bit fields
                                        // appear: true, false, true sets bit 0 and bit 2 of the
                                        // first byte, giving 5.
                                        bits[bitCount / 8] = (byte) (bits[bitCount / 8] | 1 << bitCount % 8);
                                    }
                                    bitCount++;
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // Any per-field failure, such as a wrong type or a missing key, writes
                            // two zero bytes in place of the value, so later fields still follow.
                            // A missing bit field writes those two bytes to the body without
                            // counting a bit.
                            InfocLogger.error(datFileItem.name + "埋点表中 " + key
                                    + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                            try {
                                body.write(shortToBytes(Short.valueOf((short) 0)));
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    body.flush();
                    body.close();
                } catch (IOException e) {
                    InfocLogger.log(e);
                }
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                try {
                    // Final layout: the 2-byte id, then the packed bit bytes if any bit fields
                    // exist, then the body. The bitmap therefore always precedes the other values,
                    // wherever the bit fields sit in the list.
                    result.write(shortToBytes(Short.valueOf((short) datFileItem.id)));
                    if (bitCount > 0) {
                        result.write(Arrays.copyOf(bits, (bitCount - 1) / 8 + 1));
                    }
                    result.write(body.toByteArray());
                    result.flush();
                    result.close();
                } catch (IOException e) {
                    InfocLogger.log(e);
                }
                return result.toByteArray();
            }
            errorMessage = datFileItem.name
                    + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， .dat文件中该埋点长度是："
                    + fieldCount + " ,传入数据长度是：" + valueCount;
        } else {
            errorMessage = "serializeData error : datFileItem == null || contentValues == null";
        }
        InfocLogger.error(errorMessage);
        return null;
    }

    /**
     * Little-endian: the low byte goes first, so 0x1234 becomes [0x34, 0x12]. The value must be
     * non-null because it is unboxed.
     */
    public static byte[] shortToBytes(Short value) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) ((value.shortValue() >> 8) & 255);
        bytes[0] = (byte) (value.shortValue() & 255);
        return bytes;
    }

    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    @NonNull
    public static ImageType getImageType(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageType type;
            try {
                type = imageHeaderParser.getType(inputStream);
            } catch (Throwable th) {
                inputStream.reset();
                throw th;
            }
            if (type != ImageType.UNKNOWN) {
                inputStream.reset();
                return type;
            }
            inputStream.reset();
        }
        return ImageType.UNKNOWN;
    }

    public static String getBaseUrl() {
        boolean isDebug;
        // "dev", "debug" and "_test" select the test host; any other value selects the production
        // host.
        switch (environment) {
            case "dev":
            case "debug":
            case "_test":
                isDebug = true;
                break;
            default:
                isDebug = false;
                break;
        }
        return isDebug ? "http://test-api.example/" : "https://api.example/";
    }

    public static String padTwoDigits(int i) {
        // Prefixes "0" to any value below 10, so 7 gives "07" and 12 gives "12"; negative numbers
        // also get the prefix, as in "0-3".
        return (i < 10 ? new StringBuilder().append("0").append(i) : new StringBuilder().append("").append(i)).toString();
    }

    @NonNull
    public static String requireNonEmpty(@Nullable String obj) {
        // Returns the string when it is non-null and non-empty; null or "" throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(obj)) {
            return obj;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    public static void showToastDebounced(Object message) {
        // The toast shows when the message differs from the last one shown or 2000 ms have passed.
        // "A" at t=0 shows, "A" again at t=1500 is dropped, and "A" at t=2100 shows. Null always
        // passes here, but showToast then shows nothing.
        if (message == null || !message.equals(lastToastSource) || System.currentTimeMillis() - lastToastTime >= 2000) {
            showToast(message, 0, 0);
            lastToastTime = System.currentTimeMillis();
            lastToastSource = message;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network is reported as not connected. Unlike
        // isNetworkAvailable, exceptions from the query are not caught.
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    public static boolean isVideoUri(Uri uri) {
        // True when any path segment equals "video"; the URI must be non-null.
        return uri.getPathSegments().contains("video");
    }

    /**
     * Reads the whole file in chunks of at most 1024 bytes; available() only sizes the buffer. If
     * it reports 0 (an empty file, for example) the method returns null, not an empty array.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        int available = fileInputStream.available();
        if (available > 1024) {
            available = 1024;
        }
        if (available <= 0) {
            fileInputStream.close();
            return null;
        }
        byte[] buffer = new byte[available];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = fileInputStream.read(buffer);
            if (read == -1) {
                fileInputStream.close();
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Result codes: 0 means not connected, 1 means no context or ConnectivityManager, a non-mobile
     * non-Wi-Fi type or an unlisted mobile subtype, and 2 means Wi-Fi. Mobile subtypes map to 4
     * for GPRS/EDGE/CDMA/1xRTT/iDEN, 8 for UMTS, EVDO, HSPA and eHRPD, and 16 for LTE. A
     * NullPointerException during the query gives 32, and any other exception gives 0.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 1;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 1;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return 0;
            }
            int type = activeNetworkInfo.getType();
            int subtype = activeNetworkInfo.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            if (type != ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 8;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 16;
                default:
                    return 1;
            }
        } catch (NullPointerException e) {
            return 32;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static GameInfo findGameById(String gameId) {
        // Linear search over GameSdk.getGames() that returns the first id match, or null when the
        // list is null or has no match; TextUtils.equals also lets a null id match a game whose id
        // is null.
        if (GameSdk.getGames() != null) {
            for (GameInfo gameInfo : GameSdk.getGames()) {
                if (TextUtils.equals(gameId, gameInfo.getGameId())) {
                    return gameInfo;
                }
            }
        }
        return null;
    }

    public static String getEnvironmentName() {
        // Maps the raw environment to a display name. "_test" is reported as "test", while
        // "debug", which selects the test host in getBaseUrl, is not listed here and reports
        // "production".
        switch (environment) {
            case "dev":
                return "dev";
            case "_test":
                return "test";
            case "staging":
                return "staging";
            default:
                return "production";
        }
    }

    public static void renameWithIncrement(File file) {
        try {
            int i;
            String name = file.getName();
            // The trailing number is the retry count. saveInfocFile starts it at 0, and
            // isFileStale compares it against maxTries.
            Matcher matcher = Pattern.compile(".*_(\\d+).ich").matcher(name);
            if (matcher.matches()) {
                i = Integer.parseInt(matcher.group(1));
            } else {
                i = 0;
            }
            // Rewrites the trailing _<n>.ich to _<n+1>.ich, so "ev_1000_2.ich" becomes
            // "ev_1000_3.ich". A failed rename is silent and leaves the old name, and exceptions
            // are only logged.
            String newName = name.replaceAll("_(\\d+).ich", "_" + (i + 1) + ".ich");
            if (file.renameTo(new File(file.getParent() + File.separator + newName))) {
                InfocLogger.log("重命名：" + name + "  --> " + newName);
            }
        } catch (Exception e) {
            InfocLogger.log(e);
        }
    }

    /**
     * Little-endian 4-byte encoding, so 0x01020304 becomes [04,03,02,01] and -1 becomes
     * [FF,FF,FF,FF].
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value >> 24);
        bytes[2] = (byte) (value >> 16);
        bytes[1] = (byte) (value >> 8);
        bytes[0] = (byte) (value & 255);
        return bytes;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getMissingPermissions(Context context) {
        // Returns null, not an empty list, below API 23 or without a context. Callers treat null
        // as nothing missing.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        List<String> missing = new ArrayList<>();
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.READ_PHONE_STATE");
        }
        if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return missing;
    }

    /**
     * Decodes two hex digits per byte, so "0aff" gives [0x0A, 0xFF]. With an odd length the last
     * digit is dropped, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16);
        }
        return bytes;
    }

    public static SharedPreferences.Editor getPrefsEditor() {
        // prefs must already be assigned; every call returns a new editor that needs apply() or
        // commit() to persist.
        return prefs.edit();
    }

    /**
     * Same result as isNetworkConnected, except that an exception from getActiveNetworkInfo is
     * printed and treated as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static List<PlayGameBean> getLastPlayGames() {
        try {
            // The last-played list is stored as JSON under LASTPLAY_GAMELIST. An empty string or a
            // parse failure yields a new empty list.
            String json = PrefsHelper.getString("LASTPLAY_GAMELIST", "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new PlayGameListType().getType());
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "fetch last play games error", e);
        }
        return new ArrayList();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static io.reactivex.Scheduler getIoScheduler() {
        // Passes Workers.io through RxJavaPlugins.onIoScheduler, so any IO scheduler hook
        // installed on RxJavaPlugins is applied to the returned scheduler.
        return io.reactivex.plugins.RxJavaPlugins.onIoScheduler(Workers.io);
    }
}
