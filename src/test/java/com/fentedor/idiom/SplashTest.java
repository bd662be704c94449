/*
 * Tests the splash ad page that a returning user with a stored WeChat code sees: the ad shows and
 * runs out, a skip leaves at once, a load error goes straight on, and refused user info and config
 * send the user to login. returningUser logs in once with the mock WeChat button and destroys that
 * activity. It then reloads the user from storage and clears GameConfig, as after a new process,
 * and start builds a fresh MainActivity whose fragment callback appends each page's class name to
 * pages. An analytics callback installed before each test fills reported, so the tests check both
 * the page order and the order of the ad steps.
 */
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import game.wheel.GameConfig;
import game.wheel.track.EventTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The splash page shown at start when a WeChat code is stored. */
public class SplashTest extends AppHarness {

    /** The pages whose views were made, in order. */
    private final List<String> pages = new ArrayList<>();
    /** The splash steps reported to analytics (ad_event of scene "splash"), and "probe" events. */
    private final List<String> reported = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs before every test. The callback sees every tracked event and keeps only the event_name
     * of splash-scene ad_event events and the name of probe events; returning true lets each event
     * go on being tracked.
     */
    @Before
    public void watchAnalytics() {
        SensorsDataAPI.sharedInstance(app).setTrackEventCallBack((name, p) -> {
            if ("ad_event".equals(name) && "splash".equals(p.optString("scene"))) {
                reported.add(p.optString("event_name"));
            } else if ("probe".equals(name)) {
                reported.add(name);
            }
            return true;
        });
    }

    /** A first start with the mock login (a stored code), then the app is closed and started again. */
    private MainActivity returningUser(Runnable atRestart) {
        // setup() takes the activity through create, start and resume, so the first launch reaches
        // login.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        waitFor(() -> activity.router.getCurrent() instanceof LoginFragment);
        ((LoginFragment) activity.router.getCurrent()).findView(R.id.btn_mock_wechat).performClick();
        // Waits for both the main tabs and a user id, so the login has fully finished before the
        // first activity is torn down.
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment && App.user.getUserId() != null);
        settle();
        advance(1000);
        // The first activity is fully destroyed, so the second start shares none of its fragments.
        first.pause().stop().destroy();
        // a new process: the user and the config come back from storage
        App.user = SdkUtils.loadRemembered(User.class);
        assertEquals("mock_wechat_code", App.user.getWxCode());
        // Clearing the config means the restart must fetch it again, as at a cold start.
        GameConfig.config = null;
        // Drops the first launch's events, so only the restart's steps are checked.
        reported.clear();
        // atRestart runs just before the new start, for setup that must hit only the restarted
        // app, such as a failing ad load.
        atRestart.run();
        return start();
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Registered before setup, so the first page's view creation is caught too. Passing false
        // leaves out nested child fragments, which is why pages holds just two names once the main
        // tabs appear.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                pages.add(f.getClass().getSimpleName());
            }
        }, false);
        return controller.setup().get();
    }

    @Test
    public void splashAdThenMainTabs() {
        MainActivity activity = returningUser(() -> { });
        assertTrue(activity.router.getCurrent() instanceof SplashActivity);
        SplashActivity splash = (SplashActivity) activity.router.getCurrent();
        ViewGroup container = splash.findView(R.id.ac_splash_ad_container);
        // The ad is the container's single child; the background image is not visible, the logo is
        // gone, and the screen shows the ad's text.
        assertEquals(1, container.getChildCount());
        assertNotEquals(View.VISIBLE, splash.bgImage.getVisibility());
        assertTrue(screen(activity).contains("广告"));
        assertEquals(View.GONE, splash.logoImage.getVisibility());
        // Request and exposure arrive asynchronously, so the test waits for two entries before
        // checking their order.
        waitFor(() -> reported.size() == 2);
        assertEquals(Arrays.asList("request", "exposure"), reported);

        // a tap on the ad is reported, and the ad's time still runs out
        tap(container, "广告");
        // The click is reported but does not end the page.
        waitFor(() -> reported.contains("click"));
        // After another 2000 ms the splash is still current; 1000 ms more and the main tabs
        // appear, with timeover reported after the click.
        advance(2000);
        assertTrue(activity.router.getCurrent() instanceof SplashActivity);
        advance(1000);
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment);
        assertEquals(Arrays.asList("SplashActivity", "MainTabsFragment"), pages);
        waitFor(() -> reported.contains("timeover"));
        assertEquals(Arrays.asList("request", "exposure", "click", "timeover"), reported.subList(0, 4));
    }

    @Test
    public void skipOpensMainTabsAtOnce() {
        MainActivity activity = returningUser(() -> { });
        ViewGroup container = ((SplashActivity) activity.router.getCurrent()).findView(R.id.ac_splash_ad_container);
        waitFor(() -> reported.contains("exposure"));
        // The skip switches to the main tabs synchronously, with no time advanced.
        tap(container, "跳过");
        assertTrue(activity.router.getCurrent() instanceof MainTabsFragment);
        waitFor(() -> pages.size() == 2);
        assertEquals(Arrays.asList("SplashActivity", "MainTabsFragment"), pages);
        // no time-over after the skip
        advance(3000);
        settle();
        // The skip is reported right after exposure.
        assertEquals(Arrays.asList("request", "exposure", "skip"), reported.subList(0, 3));
        assertFalse(reported.contains("timeover"));
    }

    /**
     * Finds every view in the container whose text contains text and requires exactly one, so an
     * ambiguous match fails instead of clicking the wrong view.
     */
    private static void tap(ViewGroup container, String text) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void loadErrorGoesStraightOn() {
        // The flag is set inside atRestart, so the failure hits the restarted splash's ad load and
        // not the first launch.
        MainActivity activity = returningUser(() -> TTAdSdk.failNextLoad = true);
        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment);
        assertEquals(Arrays.asList("SplashActivity", "MainTabsFragment"), pages);
        waitFor(() -> reported.contains("error"));
        // error follows request directly, with no exposure.
        assertEquals(Arrays.asList("request", "error"), reported.subList(0, 2));
    }

    @Test
    public void withoutCodeIdOrUserIdGoesToLogin() {
        // a code stored, first start: user info and config are refused
        App.user.setWxCode("mock_wechat_code");
        // With no login this run, the user has a code but no user id; refusing both calls with
        // error 1000 keeps it that way, and the splash hands over to login.
        server.failNext("bp/user/info", 1000, "busy");
        server.failNext("nee-web/config/getConfig", 1000, "busy");
        MainActivity activity = start();
        waitFor(() -> activity.router.getCurrent() instanceof LoginFragment);
        assertEquals(Arrays.asList("SplashActivity", "LoginFragment"), pages);
        // nothing reported before an event sent after the splash page
        new EventTracker("probe").trackAsync();
        waitFor(() -> reported.contains("probe"));
        // Equality with a one-item list fails if any splash step was reported along with the
        // probe.
        assertEquals(Collections.singletonList("probe"), reported);
    }
}
