/*
 * Android application that, at startup, initializes the Pangle ad SDK, an RxJava error logger,
 * Glide memory use and Sensors analytics, and restores the remembered User into the static
 * App.user. The analytics project is chosen from SdkUtils.environment, and its URL is passed
 * through RetrofitClient.redirect before use. Logout swaps in an empty User and clears the memory
 * cache, while clearCaches drops pending requests and all Pangle ad state.
 */
package com.fentedor.idiom.application;

import android.util.SparseArray;

import app.ads.pangle.PangleAds;
import app.base.BaseApplication;
import app.gamesdk.prefs.PrefsHelper;
import app.net.PendingRequest;
import app.net.RetrofitClient;
import app.net.RequestTracker;
import app.util.LogUtils;
import app.util.MemoryCache;
import app.util.SdkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends BaseApplication {

    /**
     * Assigned in onInit and replaced in onLogout; getCurrentUserId and other classes read it
     * directly.
     */
    public static User user;

    @Override
    public void onEnvironmentSetup() {
        SdkUtils.environment = "production";
    }

    @Override
    public void onInit() {
        PangleAds.initSdk(this);
        // Errors with no object are still logged, with the fixed text standing in for a message.
        PrefsHelper.errorHandler = error -> {
            Object[] args = {"RxJava-ErrorHandler", error != null ? error.getMessage() : "subscriber error"};
            LogUtils.log(LogUtils.defaultTag, args);
        };
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);

        User user = SdkUtils.loadRemembered(User.class);
        // A fresh User stands in when nothing was remembered, so later code can call methods on
        // App.user without a null check.
        App.user = user != null ? user : new User();
        if (SdkUtils.isNotEmpty(App.user.getUserId())) {
            CrashReport.setUserId(App.user.getUserId());
        }

        String url;
        // Only "dev", "_test" and "staging" pick the test project; any other value picks the live
        // one, including the "production" set in onEnvironmentSetup.
        switch (SdkUtils.environment) {
            case "dev":
            case "_test":
            case "staging":
                url = "http://dcs.analytics.example/data/v1?project=game_988_test";
                break;
            default:
                url = "http://dcs.analytics.example/data/v1?project=game_988";
                break;
        }
        final SAConfigOptions options = new SAConfigOptions(RetrofitClient.redirect(url));
        options.enableLog(true);

        SensorsDataAPI.sharedInstance(this, options);
    }

    @Override
    public void onLogout() {
        user = new User();
        MemoryCache.Holder.INSTANCE.entries.clear();
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getAppPackage() {
        return "com.fentedor.idiom";
    }

    @Override
    public String getChannel() {
        return "1";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    public static void clearCaches() {
        SparseArray<PendingRequest> pending = RequestTracker.pending;
        // The pending map may be null, so it is cleared only when present.
        if (pending != null) pending.clear();

        PangleAds.feedCache.clear();
        PangleAds.adNatives.clear();
        PangleAds.feedCallbacks.clear();
        PangleAds.loadingFlags.clear();
        PangleAds.adSlots.clear();
    }

    public static String getCurrentUserId() {
        return user.getUserId();
    }

}
