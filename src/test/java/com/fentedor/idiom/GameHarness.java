package com.fentedor.idiom;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.gamesdk.GameSdk;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.fentedor.idiom.controller.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import game.entry.EntryType;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way into a game page as a user goes (the mini-game tab) and the page's browser side, for the game tests. */
public abstract class GameHarness extends AppHarness {
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void freshSdk() {
        // the SDK's set-up and the ad hook of an earlier test of this class must not count for this one
        GameSdk.initialized = false;
        GameSdk.floatingItem = null;
        SdkUtils.adConfig = null;
        SdkUtils.quitRecommendInfo = null;
        TTAdSdk.failNextLoad = false;
    }

    /** Launch, mock login (the turntable tab sets up the game SDK), then the mini-game tab with its list. */
    MainActivity toGameTab() {
        MainActivity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_mock_wechat) != null);
        main.findViewById(R.id.btn_mock_wechat).performClick();
        // the ad config and quit recommendations from this server (not those kept from an earlier one)
        waitFor(() -> GameSdk.initialized && SdkUtils.adConfig != null && SdkUtils.adConfig.isFromRemote()
                && SdkUtils.quitRecommendInfo != null && SdkUtils.quitRecommendInfo.isFromRemote());
        advance(200);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() == EntryType.MINI_GAME) {
                tabs.getTabAt(i).select();
            }
        }
        waitFor(() -> gameItem(main, "成语接龙") != null);
        return main;
    }

    /** A game started from the mini-game tab's list, its page loaded. */
    H5GameActivity loadedGame(String id) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        toGameTab();
        return openedGame(id);
    }

    static H5GameActivity openedGame(String id) {
        GameSdk.startGame(id);
        H5GameActivity game = startedGame();
        finishLoading(game);
        return game;
    }

    static H5GameActivity startedGame() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        idle(50);
        return game;
    }

    /** The web view says the page finished; the bar runs to the end. */
    static void finishLoading(H5GameActivity game) {
        shadowOf(game.webViewHolder.webView).getWebViewClient().onPageFinished(game.webViewHolder.webView, game.gameUrl);
        idle(50);
    }

    /** Touches the game once a second for the seconds given. */
    static void play(H5GameActivity game, int seconds) {
        for (int i = 0; i <= seconds; i++) {
            touch(game, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE);
            advance(1000);
        }
    }

    static void touch(H5GameActivity game, int action) {
        long now = SystemClock.uptimeMillis();
        game.webViewHolder.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static View gameItem(Activity activity, String name) {
        GameInfoClassifyView list = find(activity.getWindow().getDecorView(), GameInfoClassifyView.class);
        return list == null ? null : find(list, name);
    }

    /** The innermost clickable view under the group that shows the text. */
    static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (texts(child).contains(text)) {
                View inner = child instanceof ViewGroup && !child.hasOnClickListeners() ? find((ViewGroup) child, text) : null;
                return inner != null ? inner : child;
            }
        }
        return null;
    }

    static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
