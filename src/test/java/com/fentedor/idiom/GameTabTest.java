package com.fentedor.idiom;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import app.activity.pages.GameListFragment;
import app.activity.pages.IdiomFragment;
import app.activity.pages.MainTabsFragment;
import app.activity.pages.MineFragment;
import app.core.AppContextHolder;
import app.gamesdk.GameSdk;
import app.reporting.ReportClient;
import app.request.AccountManager;
import app.request.GameClassifyDataTask;
import app.request.GameDataTask;
import app.ui.recent.RecentGamesFragment;
import app.util.SdkUtils;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.model.Game;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import game.entry.EntryType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game SDK's set-up, account and catalogue, the mini-game tab and the recent games. */
public class GameTabTest extends AppHarness {

    private MainActivity activity;
    private MainTabsFragment tabs;
    private GameListFragment page;
    private final AccountManager account = AccountManager.SingletonHolder.instance;
    private final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void freshSdk() {
        // the game SDK's state of an earlier test of this class belongs to another server
        GameSdk.initialized = false;
        GameSdk.initTime = 0;
        GameSdk.dataStore = null;
        SdkUtils.sdkInfo = null;
        SdkUtils.classifyTabsInfo = null;
        account.setUserInfo(null);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The game SDK's calls still going (token refresh, catalogue) land in this test, not in the next one. */
    @After
    public void letCallsLand() {
        settle();
    }

    /** Launch, mock login (the turntable tab sets up the game SDK from its inner-ad config), then the mini-game tab. */
    private GameListFragment openGameTab() {
        activity = launch();
        SensorsDataAPI.sharedInstance(app).setTrackEventCallBack((name, props) -> tracked.add(name + " " + props));
        waitFor(() -> activity.findViewById(R.id.btn_mock_wechat) != null);
        activity.findViewById(R.id.btn_mock_wechat).performClick();
        waitFor(() -> GameSdk.initialized);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabsFragment) tabs = (MainTabsFragment) f;
        }
        advance(200);
        TabLayout tabLayout = MainTabsFragment.getTabLayout(tabs);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getTag() == EntryType.MINI_GAME) tabLayout.getTabAt(i).select();
        }
        waitFor(() -> tabs.currentFragment instanceof GameListFragment && GameListFragment.getGameList((GameListFragment) tabs.currentFragment) != null
                && GameListFragment.getRecyclerView((GameListFragment) tabs.currentFragment).getListView().getChildCount() == 4
                && classifyPage("hot") != null && classifyPage("hot").getChildCount() > 1);
        page = (GameListFragment) tabs.currentFragment;
        return page;
    }

    private GameView gameView() {
        return tabs.currentFragment.getView().findViewById(R.id.game_view);
    }

    /** The game list of a classify tab as the SDK's view shows it. */
    private GameInfoClassifyView classifyPage(String tabId) {
        ViewGroup pager = gameView().tabsView.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GameInfoClassifyView list = (GameInfoClassifyView) pager.getChildAt(i);
            if (tabId.equals(list.tabId)) return list;
        }
        return null;
    }

    private View hotTile(int index) {
        return GameListFragment.getRecyclerView(page).getListView().getChildAt(index);
    }

    private List<String> strip(Fragment tabPage) {
        return texts(tabPage.getView().findViewById(R.id.gameListLayout));
    }

    /** The game whose page was opened last. */
    private String startedGame() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        return ((GameInfo) intent.getSerializableExtra(H5GameActivity.EXTRA_GAME)).getGameId();
    }

    private boolean trackedWith(String... parts) {
        synchronized (tracked) {
            return tracked.stream().anyMatch(t -> Arrays.stream(parts).allMatch(t::contains));
        }
    }

    private String cached(String key) {
        return SdkUtils.prefs.getString(key, null);
    }

    @Test
    public void touristLoginDailyRefreshAndRestoreLogin() {
        openGameTab();
        // the tab's initCmGameAccount: no token, no restore payload, so a tourist login
        waitFor(account::isLoggedIn);
        String loginToken = account.getToken2();
        long uid = account.getUid2();
        assertTrue(uid > 0);
        assertEquals(loginToken, cached("key_biz_token_cache"));
        String payload = cached("key_restore_payload_cache");
        assertTrue(payload.startsWith("rp"));

        // starting a game refreshes the token, at most once a day
        hotTile(0).performClick();
        waitFor(() -> !loginToken.equals(account.getToken2()));
        String refreshed = account.getToken2();
        assertEquals(refreshed, cached("key_biz_token_cache"));
        hotTile(1).performClick();
        settle();
        assertEquals(refreshed, account.getToken2());

        // the token lost but the restore payload kept: the next account set-up logs the same user back in
        account.setUserInfo(null);
        SdkUtils.getPrefsEditor().remove("key_biz_token_cache").commit();
        GameSdk.initTime = 0;
        GameSdk.initCmGameAccount();
        waitFor(account::isLoggedIn);
        assertEquals(uid, account.getUid2());
        assertEquals(payload, account.getRestorePayload());
        assertNotEquals(refreshed, account.getToken2());
    }

    @Test
    public void refusedTokenAndUnknownPayloadLeaveNoLogin() {
        // a token kept from before that the server never gave
        SdkUtils.getPrefsEditor().putString("key_biz_token_cache", "tkstale").commit();
        openGameTab();
        waitFor(() -> ShadowLog.getLogsForTag("gamesdk_Request").stream().anyMatch(l -> l.msg.equals("刷新token失败，ret：2")));
        settle();
        assertEquals("tkstale", account.getToken2());
        // not counted as done today: the next start tries again
        assertEquals(0, SdkUtils.prefs.getLong("key_last_refresh_token", 0));

        // an unknown restore payload is refused the same way, and no user is stored
        SdkUtils.getPrefsEditor().remove("key_biz_token_cache").putString("key_restore_payload_cache", "rpunknown").commit();
        GameSdk.initTime = 0;
        GameSdk.initCmGameAccount();
        waitFor(() -> ShadowLog.getLogsForTag("gamesdk_Request").stream().anyMatch(l -> l.msg.equals("AuthLogin失败，ret：2")));
        settle();
        assertFalse(account.isLoggedIn());
        assertEquals(0, account.getUid2());

        // an answer of ret 0 without the user is refused as empty
        server.failNext("xyx_sdk/user/auth_login", 0, "ok");
        GameSdk.initTime = 0;
        GameSdk.initCmGameAccount();
        waitFor(() -> ShadowLog.getLogsForTag("gamesdk_Request").stream().anyMatch(l -> l.msg.equals("performAuthLogin，token为空")));
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void setUpAndCatalogueShownByClassifyTab() {
        openGameTab();
        // set up from the inner-ad config: its app id and host as given, and the server addresses from the host
        assertEquals("idiomgame", AppContextHolder.appId);
        String host = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        assertEquals(host, AppContextHolder.baseUrl);
        assertNotNull(ReportClient.formats.get("tab_click"));

        // the catalogue and the classify tabs came from the server
        List<String> ids = new ArrayList<>();
        for (GameInfo game : GameSdk.getGames()) ids.add(game.getGameId());
        assertEquals(Arrays.asList("idiomchain", "idiomguess", "numberblock", "wordlink", "jumpball", "fruitlink", "snake", "pinball"), ids);
        assertEquals("贪吃小蛇", GameSdk.findGameById("snake").getName());
        List<String> tabNames = new ArrayList<>();
        for (CmGameClassifyTabInfo tab : GameSdk.getClassifyTabs()) tabNames.add(tab.getName());
        assertEquals(Arrays.asList("热门", "益智", "休闲"), tabNames);

        // the tab: a title per classify tab, the first tab's games under its header (name and type)
        assertEquals(tabNames, texts(gameView().tabsView.tabLayout));
        assertEquals(Arrays.asList("热门", "成语接龙", "益智", "数字方块", "益智", "跳跳小球", "休闲"), texts(classifyPage("hot")));
        int stats = server.statsCount();
        ((ViewGroup) gameView().tabsView.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> classifyPage("tag2") != null && classifyPage("tag2").getChildCount() > 1);
        assertEquals(2, gameView().tabsView.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("休闲", "跳跳小球", "休闲", "水果连连看", "休闲", "贪吃小蛇", "休闲"), texts(classifyPage("tag2")));
        // as tall as its header and both rows of its four games
        GameInfoClassifyView casual = classifyPage("tag2");
        assertEquals(casual.getChildAt(0).getHeight() + 2 * casual.getChildAt(1).getHeight(), casual.totalHeight);
        // the tab change is a stats record
        waitFor(() -> server.statsCount() > stats);

        // a game of the list starts, and the SDK tells the tab (onGameStart: tracked, the in-game overlay made)
        classifyPage("tag2").getChildAt(3).performClick();
        assertEquals("snake", startedGame());
        assertNotNull(GameSdk.dataStore);
        waitFor(() -> trackedWith("app_event", "列表", "snake"));

        // refused answers (no list) leave the kept catalogue and tabs: the next start reads them back
        server.failNext("xyx_sdk/game/list", 1000, "busy");
        server.failNext("xyx_sdk/game/classify", 1000, "busy");
        new GameDataTask().run();
        new GameClassifyDataTask().run();
        SdkUtils.sdkInfo = null;
        SdkUtils.classifyTabsInfo = null;
        List<String> kept = new ArrayList<>();
        for (GameInfo game : GameSdk.getGames()) kept.add(game.getGameId());
        assertEquals(ids, kept);
        assertEquals(3, GameSdk.getClassifyTabs().size());
    }

    @Test
    public void hotGameTapStartsItAndUnknownIdIsRefused() {
        openGameTab();
        List<String> hot = new ArrayList<>();
        for (Game game : GameListFragment.getGameList(page)) hot.add(game.id);
        assertEquals(Arrays.asList("idiomchain", "numberblock", "jumpball", "snake"), hot);
        hotTile(2).performClick();
        assertEquals("jumpball", startedGame());
        waitFor(() -> trackedWith("app_event", "推荐"));

        try {
            GameSdk.startGame("nope");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Game[nope] not found", e.getMessage());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.singletonList("跳跳小球"), strip(page));
    }

    @Test
    public void recentGamesListStartedGamesNewestFirst() {
        openGameTab();
        IdiomFragment idiom = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof IdiomFragment) idiom = (IdiomFragment) f;
        }
        hotTile(3).performClick();
        settle();
        classifyPage("hot").getChildAt(1).performClick();
        settle();
        // the strip of every tab page shows them, the last started first
        assertEquals(Arrays.asList("成语接龙", "贪吃小蛇"), strip(page));
        assertEquals(Arrays.asList("成语接龙", "贪吃小蛇"), strip(idiom));
        shadowOf(app).clearNextStartedActivities();

        // a tap on the strip starts that game and moves it first
        ((ViewGroup) page.getView().findViewById(R.id.gameListLayout)).getChildAt(1).performClick();
        assertEquals("snake", startedGame());
        settle();
        assertEquals(Arrays.asList("贪吃小蛇", "成语接龙"), strip(page));

        // the recent-games page of the me tab
        tabs.getView().findViewById(R.id.meIcon).performClick();
        advance(200);
        waitFor(() -> tabs.currentFragment instanceof MineFragment && tabs.currentFragment.getView() != null);
        tabs.currentFragment.getView().findViewById(R.id.recent_games_text).performClick();
        waitFor(() -> topPage(activity) instanceof RecentGamesFragment);
        RecentGamesFragment recent = topPage(activity);
        waitFor(() -> RecentGamesFragment.getGames(recent).size() == 2);
        settle();
        assertEquals(Arrays.asList("贪吃小蛇", "开始玩", "成语接龙", "开始玩"), texts(RecentGamesFragment.getRecyclerView(recent)));
        android.support.v7.widget.RecyclerView list = RecentGamesFragment.getRecyclerView(recent).getListView();
        list.getChildAt(1).findViewById(R.id.recent_game_play).performClick();
        assertEquals("idiomchain", startedGame());
    }
}
