// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the SDK entry point (init, the ad manager, test hooks).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /**
     * Test hook: when true, the next showRewardVideoAd / showFullScreenVideoAd is skipped
     * (onAdShow, onSkippedVideo, onAdClose; no completion, no reward) and the flag clears itself.
     */
    public static boolean skipNextVideo;

    /** Test hook: when true, the next ad load answers onError (as a load without fill would) and the flag clears itself. */
    public static boolean failNextLoad;

    /** Test hook: when true, the next native or feed ad load answers video ads, which carry no images, and the flag clears itself. */
    public static boolean videoNextLoad;

    private static final TTAdManager MANAGER = new TTAdManager();
    static TTAdConfig config;

    private TTAdSdk() {
    }

    /** Keeps the config; ads are served the same with or without it. */
    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
