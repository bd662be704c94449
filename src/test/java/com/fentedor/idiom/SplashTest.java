package com.fentedor.idiom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import app.activity.pages.MainTabsFragment;
import app.ads.SplashActivity;
import app.ui.recent.LoginFragment;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.application.User;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.remote.model.VmConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import game.wheel.GameConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Issue 3: the splash page shown at start when a WeChat code is stored. */
public class SplashTest extends AppHarness {

    /** The splash steps reported to analytics (ad_event of scene "splash"), and the pages viewed. */
    private final List<String> reported = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void watchAnalytics() {
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                JSONObject p = event.optJSONObject("properties");
                if ("ad_event".equals(event.optString("event")) && "splash".equals(p.optString("scene"))) {
                    reported.add(p.optString("event_name"));
                } else if ("page_view".equals(event.optString("event"))) {
                    reported.add("page " + p.optString("page"));
                }
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });
    }

    /** A first start with a mock login, then the app is closed and started again. */
    private MainActivity returningUser(Runnable atRestart) {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        waitFor(() -> activity.router.getCurrent() instanceof LoginFragment);
        ((LoginFragment) activity.router.getCurrent()).findView(R.id.btn_mock_wechat).performClick();
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment && App.user.getUserId() != null);
        settle();
        first.pause().stop().destroy();
        // a new process: the user and the config come back from storage
        App.user = SdkUtils.loadRemembered(User.class);
        GameConfig.config = null;
        reported.clear();
        atRestart.run();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashAdThenMainTabs() {
        MainActivity activity = returningUser(() -> { });
        assertTrue(activity.router.getCurrent() instanceof SplashActivity);
        SplashActivity splash = (SplashActivity) activity.router.getCurrent();
        ViewGroup container = splash.findView(R.id.ac_splash_ad_container);
        assertEquals(1, container.getChildCount());
        assertNotEquals(View.VISIBLE, splash.bgImage.getVisibility());
        assertTrue(screen(activity).contains("广告"));
        waitFor(() -> reported.size() == 2);
        assertEquals(Arrays.asList("request", "exposure"), reported);

        // the ad's time is over
        advance(3000);
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment);
        waitFor(() -> reported.contains("timeover"));
        assertEquals(Arrays.asList("request", "exposure", "timeover"), reported.subList(0, 3));
    }

    @Test
    public void loadErrorGoesStraightOn() {
        MainActivity activity = returningUser(() -> TTAdSdk.failNextLoad = true);
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment);
        waitFor(() -> reported.contains("error"));
        assertEquals(Arrays.asList("request", "error"), reported.subList(0, 2));
    }

    @Test
    public void withoutCodeIdGoesStraightOn() {
        // the config is refused on both starts, so no open-screen code id is known
        server.failNext("nee-web/config/getConfig", 1000, "busy");
        MainActivity activity = returningUser(() -> server.failNext("nee-web/config/getConfig", 1000, "busy"));
        assertTrue(activity.router.getCurrent() instanceof MainTabsFragment);
        waitFor(() -> reported.contains("page 转盘"));
        assertEquals(Collections.singletonList("page 转盘"), reported);
    }
}
