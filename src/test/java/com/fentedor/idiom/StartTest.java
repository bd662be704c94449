/*
 * Tests of the first launch. It must reach the login page with the access key, user info, config
 * and show-game flag taken from the test server. A refused register must show a toast and leave no
 * key while the activity stays up. Back must be pressed twice within a second to finish the
 * activity.
 */
package com.fentedor.idiom;

import app.ui.recent.LoginFragment;
import app.util.SdkUtils;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;

import org.junit.Test;

import game.wheel.GameConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start to the first screen, a refused start-up call, and back twice to leave. */
public class StartTest extends AppHarness {

    @Test
    public void startReachesLoginWithServerState() {
        MainActivity activity = launch();
        waitFor(() -> topPage(activity) instanceof LoginFragment);
        assertTrue(screen(activity).contains("微信登录"));

        String key = App.user.getAccessKey();
        assertNotNull(key);
        // A newly registered key starts with 0 gold on the server.
        assertEquals(0, server.gold(key));
        // user info from bp/user/info: the user id is the access key's second part
        waitFor(() -> key.split("_")[1].equals(App.user.getUserId()));
        // config from nee-web/config/getConfig, and the show-game flag from nee-web/config/change
        assertNotNull(GameConfig.getConfig().openScreenPid());
        assertTrue(SdkUtils.prefs.getBoolean("showGame", false));
    }

    @Test
    public void refusedRegisterShowsErrorAndAppStaysUp() {
        // Register is refused with error 1000 before launch, so the start-up flow gets no access
        // key.
        server.failNext("bp/user/register", 1000, "busy");
        MainActivity activity = launch();
        assertEquals("获取数据失败，请稍后再试", latestToast());
        assertFalse(activity.isFinishing());
        assertTrue(SdkUtils.isEmpty(App.user.getAccessKey()));
    }

    @Test
    public void backTwiceWithinASecondLeaves() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> topPage(activity) instanceof LoginFragment);

        activity.onBackPressed();
        assertEquals("再按一次返回退出应用", latestToast());
        assertFalse(activity.isFinishing());

        // 1100 ms is past the one-second window, so the second press only shows the toast again;
        // the third press follows at once and finishes the activity.
        Thread.sleep(1100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
