/*
 * Drives the app's main tabs under Robolectric. Each test first logs in with the mock WeChat
 * button, except one that only logs in and checks the refused case, then waits for the idiom tab
 * that the inner-ad config selects. From there it feeds JSON messages into each web page's
 * JavaScript interface, as the page script would. The shared state is the activity and the
 * MainTabsFragment found at login, which every helper reads through tabs. Assertions cover loaded
 * URLs, scripts evaluated back into pages, the latest ShadowDialog, user gold and credit, and
 * whether each page's WebView is enabled around ads, whose outcomes the TTAdSdk hooks
 * (skipNextVideo, failNextLoad) steer.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.activity.pages.AdRewardBaseFragment;
import app.activity.pages.IdiomFragment;
import app.activity.pages.MainTabsFragment;
import app.activity.pages.TaskFragment;
import app.activity.pages.TaskWebViewClient;
import app.activity.pages.TurntableFragment;
import app.ads.feed.DrawAdFragment;
import app.core.AppContextHolder;
import app.gamesdk.GameSdk;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import game.entry.EntryType;
import game.wheel.GameConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The turntable, idiom and task tabs, their JS bridge, and the video ad pages. */
public class WebTabBridgeTest extends AppHarness {

    /**
     * Set by login; find and the tests read it, so it is only valid after login or enter has run.
     */
    private MainActivity activity;
    /**
     * Captured inside login's wait condition. Its fragmentCache maps each EntryType to that tab's
     * page fragment, and its tabLayout tabs carry an EntryType as their tag.
     */
    private MainTabsFragment tabs;

    /** Launches, logs in with the mock button and waits for the turntable tab. */
    private void login() {
        activity = launch();
        // The mock button must exist before it can be clicked, so this polls until the login
        // screen has it.
        waitFor(() -> activity.findViewById(R.id.btn_mock_wechat) != null);
        activity.findViewById(R.id.btn_mock_wechat).performClick();
        // The assignment inside the condition records the tabs fragment on the poll that finds it
        // added. The wait also requires the turntable page in the cache, so tabs and its cache are
        // usable once this returns.
        waitFor(() -> (tabs = find(MainTabsFragment.class)) != null && tabs.fragmentCache != null
                && tabs.fragmentCache.containsKey(EntryType.BIG_WHEEL));
    }

    /** Logs in; the turntable's inner-ad config then selects the idiom tab. */
    private IdiomFragment enter() {
        login();
        // Each poll moves the clock 100 ms so the delayed switch to the idiom tab can run. The
        // wait ends once that tab's page has been put in the cache.
        waitFor(() -> {
            advance(100);
            return tabs.fragmentCache.containsKey(EntryType.IDIOM);
        });
        return page(EntryType.IDIOM);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F find(Class<F> type) {
        // Only fragments currently added count, so a removed instance of the same class is
        // skipped. Returns null when none matches, for example before an ad page has opened.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (F) f;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <F> F page(EntryType tab) {
        // Unchecked cast to whatever type the caller assigns to, so a mismatched target fails with
        // ClassCastException there. Returns null while the tab's page has not been created.
        return (F) tabs.fragmentCache.get(tab);
    }

    private <F> F select(EntryType type) {
        for (int i = 0; i < tabs.tabLayout.getTabCount(); i++) {
            // Tabs are matched by identity of their EntryType tag. A type with no tab selects
            // nothing, and the page returned may then be null.
            if (tabs.tabLayout.getTabAt(i).getTag() == type) tabs.tabLayout.getTabAt(i).select();
        }
        // Gives the selection's fragment switch time to run before the cache is read.
        idle(300);
        return page(type);
    }

    private EntryType selectedTab() {
        TabLayout layout = tabs.tabLayout;
        return (EntryType) layout.getTabAt(layout.getSelectedTabPosition()).getTag();
    }

    /** Sends a message as the page's script does: AppBridge.send(json, ""). */
    private static void send(AdRewardBaseFragment page, String func, String... params) {
        // Params are key/value pairs, and every value goes in as a JSON string, numbers included,
        // with nothing escaped. For example send(p, "showDialog", "type", "2") builds
        // {"func":"showDialog","params":{"type":"2"}}.
        StringBuilder json = new StringBuilder("{\"func\":\"").append(func).append("\",\"params\":{");
        for (int i = 0; i < params.length; i += 2) {
            json.append(i > 0 ? "," : "").append('"').append(params[i]).append("\":\"").append(params[i + 1]).append('"');
        }
        // The object the WebView registered under BridgeWebViewNative.INTERFACE_NAME is the page
        // script's entry point, so calling its send reaches the app's handler directly.
        Object bridge = shadowOf(page.webView).getJavascriptInterface(BridgeWebViewNative.INTERFACE_NAME);
        ((BridgeWebViewNative.PageInterface) bridge).send(json.append("}}").toString(), "");
        // Lets dialogs and view changes posted by the handler take effect before the caller
        // asserts.
        idle(300);
    }

    /** The page has finished loading: strings the app sends reach its script from now on. */
    private static void pageLoaded(AdRewardBaseFragment page) {
        // No page really loads under the shadow WebView, so the client is told directly. Tests
        // that read lastScript call this first.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "");
    }

    private static String lastScript(AdRewardBaseFragment page) {
        // The last script passed to evaluateJavascript, or null when none has been evaluated yet.
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    private static Dialog dialog() {
        // Whichever dialog was shown last. Callers assume the action just sent opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** The bonus dialog shows "+text" with the icon, and its close button dismisses it. */
    private static void assertBonus(String text, int icon) {
        Dialog bonus = dialog();
        assertTrue(bonus.isShowing());
        TextView income = bonus.findViewById(R.id.income);
        assertEquals(text, income.getText().toString());
        // The icon is the left compound drawable (index 0), identified by the resource id it was
        // created from.
        assertEquals(icon, shadowOf(income.getCompoundDrawables()[0]).getCreatedFromResId());
        bonus.findViewById(R.id.ad_card_close).performClick();
        assertFalse(bonus.isShowing());
    }

    private static boolean hasFeedAd(View view) {
        for (String text : texts(view)) {
            if (text.startsWith("广告 94500001")) return true;
        }
        return false;
    }

    @Test
    public void innerAdConfigSetsUpBothSdksThenSelectsTheIdiomTab() throws Exception {
        IdiomFragment idiom = enter();
        TurntableFragment turntable = page(EntryType.BIG_WHEEL);
        // The turntable and idiom pages load bundled assets, while the task page loads from the
        // server.
        assertEquals("file:///android_asset/turntable/index.html", shadowOf(turntable.webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/idiom/index.html", shadowOf(idiom.webView).getLastLoadedUrl());
        assertSame(EntryType.IDIOM, selectedTab());

        // Pangle with the server's sid, the game SDK with its app id, host and ad slots
        Field config = TTAdSdk.class.getDeclaredField("config");
        // TTAdSdk keeps its config in a static field, so config.get(null) reads it without an
        // instance, and appId is read from that config.
        Field appId = TTAdConfig.class.getDeclaredField("appId");
        config.setAccessible(true);
        appId.setAccessible(true);
        assertEquals("5000001", appId.get(config.get(null)));
        assertEquals("idiomgame", AppContextHolder.appId);
        // The app's base URL lacks the trailing slash that the server's base URL carries.
        assertEquals(server.baseUrl(), AppContextHolder.baseUrl + "/");
        assertEquals("945000021", GameSdk.appInfo.getTtInfo().getRewardVideoId());
    }

    @Test
    public void refusedInnerAdConfigKeepsTheTurntableTab() {
        // The config call fails once, so the app shows the fetch-failure toast instead of
        // switching tabs.
        server.failNext("nee-web/miniGame/getGameInnerAdConfig", 1000, "busy");
        login();
        waitFor(() -> "获取数据失败，请稍后再试".equals(latestToast()));
        // Extra time for any delayed tab switch, so the assertions show that none was scheduled.
        advance(500);
        assertSame(EntryType.BIG_WHEEL, selectedTab());
        assertFalse(tabs.fragmentCache.containsKey(EntryType.IDIOM));
    }

    @Test
    public void taskPageLoadsTheServerListRefreshesAndHandsLinksToTheUrlHelper() {
        enter();
        TaskFragment task = select(EntryType.TASK);
        assertEquals(server.baseUrl() + "taskList/index.html", shadowOf(task.webView).getLastLoadedUrl());
        // the refresh sent on showing waits for the page
        assertNull(lastScript(task));
        pageLoaded(task);
        // The refresh queued while the page was loading is delivered now. It is wrapped as
        // window.onAppMessage&&window.onAppMessage("..."), with the message JSON escaped inside
        // the string.
        assertEquals("window.onAppMessage&&window.onAppMessage(\"{\\\"func\\\":\\\"updatePageState\\\"}\")", lastScript(task));

        WebViewClient client = shadowOf(task.webView).getWebViewClient();
        assertTrue(client instanceof TaskWebViewClient);
        assertFalse(client.shouldOverrideUrlLoading(task.webView, server.baseUrl() + "help/help.html"));
        assertTrue(client.shouldOverrideUrlLoading(task.webView, "ne://turntable"));
        advance(200);
        assertSame(EntryType.BIG_WHEEL, selectedTab());
    }

    @Test
    public void goldUpdateAndTabBarFuncs() {
        IdiomFragment idiom = enter();
        // The server now holds 777 for this user, but the first gold update meets the failed
        // account call and must leave the local gold unchanged. The second update then loads 777.
        server.setGold(App.user.getAccessKey(), 777);
        server.failNext("nee-web/account/accountInfo", 1000, "busy");
        send(idiom, "notifyGoldUpdate");
        waitFor(() -> "获取数据失败，请稍后再试".equals(latestToast()));
        assertNotEquals(777, App.user.getGold());
        send(idiom, "notifyGoldUpdate");
        waitFor(() -> App.user.getGold() == 777);

        // Each send idles 300 ms, so the tab bar's visibility has already changed when it is
        // checked.
        send(idiom, "hideTab");
        assertEquals(View.GONE, tabs.tabLayout.getVisibility());
        send(idiom, "showTab");
        assertEquals(View.VISIBLE, tabs.tabLayout.getVisibility());
    }

    @Test
    public void showDialogAddsTheCreditAndTellsThePageOnDismiss() {
        IdiomFragment idiom = enter();
        // Without this, the hideDialog message sent on dismiss would not reach lastScript.
        pageLoaded(idiom);
        int credit = App.user.getCredit();
        // A reward of 30 adds 30 to the credit and shows as 0.30元, so credit counts hundredths of
        // a yuan: 30 / 100 = 0.30.
        send(idiom, "showDialog", "type", "2", "reward", "30", "attr", "d");
        Dialog reward = dialog();
        List<String> shown = texts(reward.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("恭喜\n抽中0.30元大奖") && shown.contains("现金可直接提现"));
        assertTrue(hasFeedAd(reward.findViewById(R.id.container)));
        assertEquals(credit + 30, App.user.getCredit());
        assertEquals("0.30元", tabs.cashText.getText().toString());

        TextView close = reward.findViewById(R.id.insert_ad_close);
        // The close button starts as a 3 s countdown, and after advance(3000) the click dismisses
        // the dialog.
        assertEquals("3s", close.getText().toString());
        advance(3000);
        close.performClick();
        idle(300);
        assertFalse(reward.isShowing());
        // Dismissing tells the page {"func":"hideDialog"}, escaped inside the onAppMessage
        // wrapper.
        assertTrue(lastScript(idiom).contains("{\\\"func\\\":\\\"hideDialog\\\"}"));
    }

    @Test
    public void treasureAndHintsShowTheBonusDialogAfterTheirAd() {
        IdiomFragment idiom = enter();
        send(idiom, "openTreasure", "gold", "30", "attr", "t");
        // The treasure plays its ad first; the bonus dialog with a feed ad is what shows after it.
        assertTrue(idiom.adShowing);
        assertTrue(hasFeedAd(dialog().findViewById(R.id.ad_card_layout)));
        assertBonus("+30", R.mipmap.ic_gold_yellow);

        // the answer, a full-screen video (26/4); its close submits the answer
        send(idiom, "getStrength", "num", "5", "adId", "1002", "adType", "26", "extendType", "4");
        assertBonus("+5", R.mipmap.ic_heart2);
        // a reward video (26/3), skipped: its close still submits
        TTAdSdk.skipNextVideo = true;
        send(idiom, "getRemind", "num", "7", "adId", "1003", "adType", "26", "extendType", "3");
        assertBonus("+7", R.mipmap.ic_money_red);
        // The page is enabled again after the skipped video closes.
        assertTrue(idiom.webView.isEnabled());
    }

    @Test
    public void winPkCardClosesDisabledOrPlaysAnAdWithoutBonus() {
        IdiomFragment idiom = enter();
        send(idiom, "winPk", "gold", "40", "adId", "1003", "adType", "26", "extendType", "3", "attr", "p");
        Dialog card = dialog();
        assertTrue(texts(card.getWindow().getDecorView()).contains("+40"));
        // Closing the card with its close button leaves the page disabled.
        card.findViewById(R.id.ad_card_close).performClick();
        assertFalse(card.isShowing());
        assertFalse(idiom.webView.isEnabled());

        send(idiom, "winPk", "gold", "40", "adId", "1003", "adType", "26", "extendType", "3", "attr", "p");
        card = dialog();
        // Tapping the card's image plays the ad, and after it closes the page is re-enabled. The
        // same card is still the latest dialog, so no bonus dialog followed.
        card.findViewById(R.id.ad_card_img).performClick();
        idle(300);
        assertFalse(card.isShowing());
        assertTrue(idiom.webView.isEnabled());
        assertSame(card, dialog());

        // without a feed ad in the config the card shows without one
        GameConfig.getConfig().feedAdIdList.clear();
        send(idiom, "winPk", "gold", "50", "adId", "1003", "adType", "26", "extendType", "3", "attr", "p");
        assertTrue(dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("+50"));
    }

    @Test
    public void playAdEnablesOrDisablesThePageByTheAdsOutcome() {
        enter();
        TaskFragment task = select(EntryType.TASK);
        // An unknown ad type (99) leaves the page disabled, while the full-screen video (26/4)
        // re-enables it. A failed load (failNextLoad) leaves it disabled.
        send(task, "playAd", "adId", "1002", "adType", "99");
        assertFalse(task.webView.isEnabled());
        send(task, "playAd", "adId", "1002", "adType", "26", "extendType", "4");
        assertTrue(task.webView.isEnabled());
        TTAdSdk.failNextLoad = true;
        send(task, "playAd", "adId", "1003", "adType", "26", "extendType", "3");
        assertFalse(task.webView.isEnabled());

        // a draw ad that fails: the page stays disabled until the ad page is closed
        send(task, "playAd", "adId", "1002", "adType", "26", "extendType", "4");
        TTAdSdk.failNextLoad = true;
        // A draw ad (type 18) opens DrawAdFragment even when its load fails. Its close button
        // shows only after time passes, hence the 20 s advance before clicking.
        send(task, "playAd", "adId", "1002", "adType", "18");
        DrawAdFragment draw = find(DrawAdFragment.class);
        assertFalse(task.webView.isEnabled());
        assertEquals(View.GONE, draw.closeButton.getVisibility());
        advance(20_000);
        draw.closeButton.performClick();
        idle(300);
        assertFalse(draw.isAdded());
        assertTrue(task.webView.isEnabled());
    }

    @Test
    public void drawAdPageBindsTheAdShowsDownloadProgressAndSubmitsOnClose() {
        IdiomFragment idiom = enter();
        send(idiom, "getStrength", "num", "5", "adId", "1009", "adType", "18");
        DrawAdFragment draw = find(DrawAdFragment.class);
        assertEquals("ad.example", draw.sourceText.getText().toString());
        assertEquals("广告位 945000013download 的第 1 条广告", draw.descText.getText().toString());
        assertTrue(texts(draw.adFrame).contains("广告 945000013download-1"));
        TextView status = draw.actionButton.statusText;
        assertEquals("立即下载", status.getText().toString());
        assertEquals(View.GONE, draw.closeButton.getVisibility());

        draw.actionButton.performClick();
        advance(300);
        assertEquals("下载25%", status.getText().toString());
        advance(600);
        assertEquals("下载75%", status.getText().toString());
        advance(300);
        assertEquals("开始安装", status.getText().toString());
        advance(300);
        assertEquals("打开应用", status.getText().toString());
        // 15 s after the video started the close button shows; the later button update keeps the state
        advance(15_000);
        assertEquals("打开应用", status.getText().toString());
        assertEquals(View.VISIBLE, draw.closeButton.getVisibility());

        draw.closeButton.performClick();
        idle(300);
        assertFalse(draw.isAdded());
        // Closing the draw page submits the reward, which shows as the +5 heart bonus.
        assertBonus("+5", R.mipmap.ic_heart2);
    }
}
