/*
 * Holds process-wide ad SDK state in static fields. These are the TTAdManager and per-slot maps of
 * cached ads, TTAdNative instances, AdSlots, waiting callbacks and loading flags, which the feed
 * loaders and listeners read and write by slot id. initSdk stores the manager, and setAppId
 * fetches it when none is stored. The feed maps are plain HashMaps, while the draw-feed maps are
 * ConcurrentHashMaps holding Vectors. FeedCallback and DrawFeedCallback declare no methods;
 * listeners cast them to FeedAdHandler or DrawFeedListener.
 */
package app.ads.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.tencent.bugly.crashreport.R;

import app.util.SdkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class PangleAds {

    /**
     * 信息流广告回调
     */
    public interface FeedCallback {

    }

    /**
     * 仿抖音视频信息流广告回调
     */
    public interface DrawFeedCallback {

    }

    /**
     * 穿山甲广告管理器
     */
    public static TTAdManager adManager;

    /**
     * 信息流广告缓存
     */
    public static Map<String, List<TTFeedAd>> feedCache = new HashMap<>();

    /**
     * 穿山甲广告加载器缓存
     */
    public static Map<String, TTAdNative> adNatives = new HashMap<>();

    /**
     * 信息流广告回调缓存
     */
    public static Map<String, FeedCallback> feedCallbacks = new HashMap<>();

    /**
     * 广告加载标识缓存
     */
    public static Map<String, Boolean> loadingFlags = new HashMap<>();

    /**
     * 广告槽缓存
     */
    public static Map<String, AdSlot> adSlots = new HashMap<>();

    /**
     * 仿抖音视频信息流广告缓存
     */
    public static Map<String, Vector<TTDrawFeedAd>> drawFeedCache = new ConcurrentHashMap<>();

    /**
     * 仿抖音视频信息流广告回调缓存
     */
    public static Map<String, DrawFeedCallback> drawFeedCallbacks = new ConcurrentHashMap<>();

    /**
     * 穿山甲应用id
     */
    public static String appId = "YOUR_PANGLE_APP_ID";

    /**
     * The application context the SDK was started with.
     */
    public static Context appContext;

    /**
     * 初始化穿山甲SDK
     */
    public static void initSdk(Context context) {
        // The config reads appId at this moment, so an appId change must happen before initSdk to
        // take effect here.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(context, config);
        appContext = context.getApplicationContext();
        adManager = TTAdSdk.getAdManager();
    }

    /**
     * 设置广告正在加载状态
     */
    public static void setLoading(String slotId, boolean loading) {
        // A null map is recreated, so setting a flag always succeeds.
        if (loadingFlags == null) loadingFlags = new HashMap<>();
        loadingFlags.put(slotId, loading);
    }

    /**
     * 广告是否正在加载
     */
    public static boolean isLoading(String slotId) {
        if (loadingFlags == null) return false;
        // Example: a slot that was never set, or set to false, returns false; only an explicit
        // true returns true.
        if (loadingFlags.get(slotId) == null) return false;
        return loadingFlags.get(slotId);
    }

    public static void setAppId(String id) {
        if (adManager == null) adManager = TTAdSdk.getAdManager();
        // An id that SdkUtils treats as empty keeps the current appId, and the manager is fetched
        // only when none is stored.
        if (SdkUtils.isNotEmpty(id)) appId = id;
    }

}
