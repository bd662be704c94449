/*
 * Tests of the main tab page after a mock login. They cover which page each tab shows and that
 * each page is created once, the header's gold and cash and its taps, and the check-in red packet
 * panel with its reward dialogs and feed ads. They also cover refused server calls, the EventBus
 * strings that hide, show and select tabs, the header countdown once every packet is open, and
 * back handling. enter launches (unless the test already has), installs an analytics callback that
 * appends "name props" strings to tracked, logs in, and waits for the idiom tab. Tabs carry their
 * EntryType as a tag, which selected, tabList and tap read, and page finds the single visible page
 * in main_content.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.pages.CountdownTimer;
import app.activity.pages.GameListFragment;
import app.activity.pages.IdiomFragment;
import app.activity.pages.MainTabsFragment;
import app.activity.pages.MineFragment;
import app.activity.pages.NewsListFragment;
import app.activity.pages.TaskFragment;
import app.activity.pages.TurntableFragment;
import app.ui.recent.IncomeFragment;
import app.base.BaseApp;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import game.entry.EntryType;

import static game.entry.EntryType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main tab page, its header, the check-in red packets, the tab events and the feed ads. */
public class TabsTest extends AppHarness {

    private MainActivity activity;
    private MainTabsFragment tabs;
    private final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    /** Launch, mock login, and wait until the turntable page has moved the host on to the idiom tab. */
    private void enter() {
        // A test may launch earlier so it can set server state for the new access key before the
        // login, as the header test does.
        if (activity == null) activity = launch();
        // Name and properties go into one string so waitTracked can match substrings of both; add
        // returns true, so each event is still tracked.
        SensorsDataAPI.sharedInstance(BaseApp.context).setTrackEventCallBack((name, props) -> tracked.add(name + " " + props));
        waitFor(() -> activity.findViewById(R.id.btn_mock_wechat) != null);
        activity.findViewById(R.id.btn_mock_wechat).performClick();
        idle(100);
        // The tab host is taken from the activity's fragment list; if several match, the last one
        // found wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabsFragment) tabs = (MainTabsFragment) f;
        }
        // Each poll advances the clock 100 ms, because the move to the idiom tab is timed, and
        // stops once the idiom tab is selected.
        waitFor(() -> {
            advance(100);
            return selected() == IDIOM;
        });
    }

    private EntryType selected() {
        // Returns null when no tab is selected, since getTabAt(-1) yields no tab.
        TabLayout.Tab tab = tabs.tabLayout.getTabAt(tabs.tabLayout.getSelectedTabPosition());
        return tab == null ? null : (EntryType) tab.getTag();
    }

    private List<EntryType> tabList() {
        List<EntryType> list = new ArrayList<>();
        for (int i = 0; i < tabs.tabLayout.getTabCount(); i++) list.add((EntryType) tabs.tabLayout.getTabAt(i).getTag());
        return list;
    }

    private void tap(EntryType type) {
        for (int i = 0; i < tabs.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.tabLayout.getTabAt(i);
            // The click goes to the custom view's parent, which is the tab's own view, as a user's
            // tap would; an EntryType with no tab clicks nothing.
            if (tab.getTag() == type) ((View) tab.getCustomView().getParent()).performClick();
        }
        idle(50);
    }

    /** The page shown in main_content. */
    private Fragment page() {
        Fragment shown = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Counts only pages in main_content that are added and not hidden. A second such page
            // fails the assert, so switching tabs must hide the old page and not merely cover it.
            if (f.getId() == R.id.main_content && f.isAdded() && !f.isHidden()) {
                assertNull("one page shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Waits until one tracked string contains every part, so all parts must come from the same
     * event. The list is locked while it is walked because the callback can add to it from another
     * thread.
     */
    private void waitTracked(String... parts) {
        waitFor(() -> {
            synchronized (tracked) {
                for (String e : tracked) {
                    boolean all = true;
                    for (String p : parts) all &= e.contains(p);
                    if (all) return true;
                }
            }
            return false;
        });
    }

    /** Selects the turntable tab and waits for the check-in it makes (the list is saved). */
    private void toTurntable() {
        // Removing redBags first makes a saved list proof of this selection's check-in and not an
        // earlier one; the panel must stay hidden afterwards.
        SdkUtils.prefs.edit().remove("redBags").commit();
        tap(BIG_WHEEL);
        waitFor(() -> SdkUtils.prefs.getString("redBags", null) != null);
        assertEquals(View.GONE, tabs.dialogView.getVisibility());
    }

    private ViewGroup cells() {
        // The red packet list view; each child is one packet cell, in order.
        return (ViewGroup) tabs.redbagView.recyclerView.getListView();
    }

    private void openPanel() {
        tabs.checkInIcon.performClick();
        waitFor(() -> tabs.dialogView.getVisibility() == View.VISIBLE);
        // Gives the cells time to bind after the panel shows, before tests count or click them.
        idle(50);
    }

    @Test
    public void eachTabShowsItsPageCreatedOnce() {
        enter();
        assertEquals(Arrays.asList(BIG_WHEEL, MINI_GAME, IDIOM, TASK, ME), tabList());
        // Five tabs but only four labels found, so one tab shows no text that texts picks up.
        assertEquals(Arrays.asList("大转盘", "游戏赚", "任务大厅", "我的"), texts(tabs.tabLayout));
        Class<?>[] expected = {TurntableFragment.class, GameListFragment.class, IdiomFragment.class, TaskFragment.class, MineFragment.class};
        List<Fragment> pages = new ArrayList<>();
        // First pass: each tab, tapped in order, is selected and shows its expected page class,
        // and each page instance is kept.
        for (int i = 0; i < 5; i++) {
            tap(tabList().get(i));
            assertEquals(tabList().get(i), selected());
            assertEquals(expected[i], page().getClass());
            pages.add(page());
            // the header shows except on the idiom and me tabs
            assertEquals(i == 2 || i == 4 ? View.GONE : View.VISIBLE, tabs.overlayView.getVisibility());
        }
        // Second pass: every tab is tapped twice and must show the same instance each time, so
        // revisiting or tapping again creates no page.
        for (int i = 0; i < 5; i++) {
            tap(tabList().get(i));
            assertSame(pages.get(i), page());
            tap(tabList().get(i));
            assertSame(pages.get(i), page());
        }
        // Exactly five pages ever sit in main_content, one per tab.
        assertEquals(5, tabs.getChildFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_content).count());
    }

    @Test
    public void withoutShowGameTheNewsTabTakesTheSecondPlace() {
        // With showGame off on the server before login, LOOK takes MINI_GAME's second place and
        // shows the news list.
        server.setShowGame(false);
        enter();
        assertEquals(Arrays.asList(BIG_WHEEL, LOOK, IDIOM, TASK, ME), tabList());
        tap(LOOK);
        assertTrue(page() instanceof NewsListFragment);
    }

    @Test
    public void headerShowsTheAccountAndItsTapsOpenIncomeOrMe() {
        // Launching first creates the access key, so 1234 gold can be stored for it before enter
        // logs in.
        activity = launch();
        server.setGold(App.user.getAccessKey(), 1234);
        enter();
        toTurntable();
        assertEquals("1234", tabs.withdrawText.getText().toString());
        assertEquals(1234, App.user.getGold());
        // The gold reads 1234 as it is, while the cash text reads 0.00.
        assertEquals("0.00元", tabs.cashText.getText().toString());

        // Each of the three views must open the income page as the last fragment, and back must
        // remove it again.
        for (View view : new View[]{tabs.withdrawText, tabs.cashText, activity.findViewById(R.id.buttonWithdraw)}) {
            view.performClick();
            idle(100);
            assertTrue(lastPage() instanceof IncomeFragment);
            activity.onBackPressed();
            idle(100);
            assertFalse(lastPage() instanceof IncomeFragment);
        }
        waitTracked("置顶栏", "\"element\":\"提现\"", "\"from\":\"大转盘\"");

        // The avatar icon selects ME; the 200 ms advance covers the delayed selection.
        tabs.meIcon.performClick();
        advance(200);
        assertEquals(ME, selected());
        assertTrue(page() instanceof MineFragment);
        waitTracked("置顶栏", "\"element\":\"头像\"");
    }

    private Fragment lastPage() {
        // Treats the last fragment in the activity manager's list as the one on top.
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    @Test
    public void openingARedPacketAddsItsGoldAndStartsItsCountdown() {
        enter();
        toTurntable();
        String key = App.user.getAccessKey();
        openPanel();
        // Six cells and no text in any of them, so no countdown is running yet.
        assertEquals(6, cells().getChildCount());
        assertEquals(Collections.emptyList(), texts(cells()));
        waitTracked("置顶栏", "\"element\":\"打卡\"");

        // Cell index 1 is packet position 2. Cell i pays 20×(i+1) gold, so this one pays 40, which
        // matches the tracked value "2" and the later "pos":2.
        cells().getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has four texts once the ad is bound: index 1 is the reward line and index 2
        // the ad's text.
        waitFor(() -> texts(dialog.getWindow().getDecorView()).size() == 4);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertEquals("恭喜您获得40金币", shown.get(1));
        // the feed ad from the config, bound into the dialog's container and its show reported
        assertTrue(shown.get(2), shown.get(2).startsWith("广告 94500001"));
        waitTracked("ad_event", "时段红包", "exposure");
        assertEquals(40, server.gold(key));
        // The server balance and the header both read 40 after the reward.
        assertEquals("40", tabs.withdrawText.getText().toString());
        waitTracked("打卡", "拆开", "\"value\":\"2\"");

        // the opened packet counts down; tapped again it sends nothing
        advance(1000);
        // Only the opened cell has text: a countdown of the form 00:0m:ss.
        assertTrue(texts(cells()).get(0).matches("00:0\\d:\\d\\d"));
        cells().getChildAt(1).performClick();
        settle();
        // A second tap on a counting-down packet leaves the server gold at 40.
        assertEquals(40, server.gold(key));

        // a click on the ad is reported and closes the dialog
        dialog.findViewById(R.id.container).performClick();
        // idle lets the click close the dialog before isShowing is checked.
        idle(50);
        assertFalse(dialog.isShowing());
        waitTracked("ad_event", "时段红包", "\"click\"");

        // closed and opened again: the server's list keeps the packet waiting
        tabs.dialogView.performClick();
        // A click on the panel's background view hides it.
        assertEquals(View.GONE, tabs.dialogView.getVisibility());
        openPanel();
        // Reopened, the panel lists one countdown and it sits in cell 1; tapping it still adds
        // nothing, and the saved list records position 2.
        assertEquals(1, texts(cells()).size());
        assertTrue(texts(cells().getChildAt(1)).get(0).matches("00:0\\d:\\d\\d"));
        cells().getChildAt(1).performClick();
        settle();
        assertEquals(40, server.gold(key));
        assertTrue(SdkUtils.prefs.getString("redBags", "").contains("\"pos\":2"));
    }

    /**
     * Callers advance 3000 ms first, so the dialog's countdown view already reads the close label;
     * clicking it closes the dialog.
     */
    private static void closeAfterCountdown(Dialog dialog) {
        View close = dialog.findViewById(R.id.countdownView);
        assertEquals("关闭", ((TextView) close).getText().toString());
        close.performClick();
        idle(50);
    }

    @Test
    public void refusedCallsLeaveThePanelClosedOrThePacketUnopened() {
        enter();
        toTurntable();
        String key = App.user.getAccessKey();
        // The list fetch is refused, so the icon's tap leaves the panel hidden and the icon
        // enabled for another try.
        server.failNext("nee-web/redPacket/redPacketList", 1000, "busy");
        tabs.checkInIcon.performClick();
        settle();
        assertEquals(View.GONE, tabs.dialogView.getVisibility());
        assertTrue(tabs.checkInIcon.isEnabled());

        // Only one fetch was refused, so the panel now opens.
        openPanel();
        // The reward call is refused with code 4001 and its message, so no dialog appears and the
        // gold stays 0.
        server.failNext("nee-web/reward/reward", 4001, "红包还未到开启时间");
        cells().getChildAt(0).performClick();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.gold(key));
    }

    @Test
    public void aFailedFeedAdLoadReportsAndTheNextLoadBinds() {
        enter();
        toTurntable();
        openPanel();
        // The first dialog's feed ad fails to load: error is reported, the title still shows cell
        // 0's 20 gold, and the ad container stays empty.
        TTAdSdk.failNextLoad = true;
        cells().getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        waitTracked("ad_event", "时段红包", "\"error\"");
        assertEquals(Collections.singletonList("恭喜您获得20金币"), texts(first.findViewById(R.id.titleView)));
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.container)).getChildCount());
        advance(3000);
        closeAfterCountdown(first);

        cells().getChildAt(2).performClick();
        // ShadowDialog still returns the first dialog until the new one shows, so the test waits
        // for a different instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        ViewGroup container = second.findViewById(R.id.container);
        waitFor(() -> container.getChildCount() == 1);
        assertTrue(texts(container).get(0).startsWith("广告 94500001"));
        advance(3000);
        closeAfterCountdown(second);

        // a video ad, which has no images, binds its texts
        TTAdSdk.videoNextLoad = true;
        // videoNextLoad makes this load return a video ad, whose texts still bind into the
        // container; the flag reads false afterwards.
        cells().getChildAt(3).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != second);
        ViewGroup video = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        waitFor(() -> video.getChildCount() == 1);
        assertTrue(texts(video).get(0).startsWith("广告 94500001"));
        assertFalse(TTAdSdk.videoNextLoad);
    }

    @Test
    public void tabEventsHideShowAndSelectTabs() {
        enter();
        // hideTab and showTab change visibility at once, with no time advanced, for both the tab
        // layout and emptyView.
        EventBus.getDefault().post("hideTab");
        assertEquals(View.GONE, tabs.tabLayout.getVisibility());
        assertEquals(View.GONE, tabs.emptyView.getVisibility());
        EventBus.getDefault().post("showTab");
        assertEquals(View.VISIBLE, tabs.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, tabs.emptyView.getVisibility());

        // Each event string is paired by index with the tab it must select; the 200 ms advance
        // after each post lets the selection happen.
        String[] events = {"game", "tasklist", "profile", "turntable"};
        EntryType[] targets = {MINI_GAME, TASK, ME, BIG_WHEEL};
        for (int i = 0; i < events.length; i++) {
            EventBus.getDefault().post(events[i]);
            advance(200);
            assertEquals(targets[i], selected());
        }
    }

    @Test
    public void openingTheLastPacketStartsTheHeaderCountdownThatHoldsBackTheTurntableCheckIn() {
        enter();
        toTurntable();
        String key = App.user.getAccessKey();
        openPanel();
        // Opens all six cells in order. Cell i pays 20×(i+1), so the total after cell i is
        // 10×(i+1)×(i+2): 20, 60, 120, 200, 300, 420. No header countdown may exist before each
        // cell is opened.
        for (int i = 0; i < 6; i++) {
            assertNull(tabs.countDownTimer);
            cells().getChildAt(i).performClick();
            int gold = 10 * (i + 1) * (i + 2);
            waitFor(() -> server.gold(key) == gold);
            idle(200);
        }
        // no packet left to open: the header counts down to the soonest refresh time
        waitFor(() -> tabs.countDownTimer != null);
        idle(50);
        assertEquals(View.VISIBLE, tabs.actionButton.getVisibility());
        // 09:5x or 10:00 means the soonest refresh is about ten minutes away.
        assertTrue(tabs.actionButton.getText().toString(), tabs.actionButton.getText().toString().matches("09:5\\d|10:00"));

        // while it runs, selecting the turntable does not check in
        tabs.dialogView.performClick();
        // The test leaves to TASK, clears redBags, and selects BIG_WHEEL; while the countdown
        // runs, no check-in list gets saved.
        tap(TASK);
        SdkUtils.prefs.edit().remove("redBags").commit();
        tap(BIG_WHEEL);
        settle();
        assertNull(SdkUtils.prefs.getString("redBags", null));

        // at zero (the wall clock's) the button hides and the turntable checks in again
        ((CountdownTimer) tabs.countDownTimer).countdownInfo.millis = System.currentTimeMillis() + 1500;
        waitFor(() -> {
            advance(1000);
            return tabs.actionButton.getVisibility() == View.GONE;
        });
        assertNull(tabs.countDownTimer);
        tap(TASK);
        toTurntable();
    }

    @Test
    public void backClosesTheRedPacketPanelThenAsksTwice() {
        enter();
        toTurntable();
        openPanel();
        // The first back only closes the red packet panel, with no exit toast; the next two
        // presses follow the two-press exit.
        activity.onBackPressed();
        assertEquals(View.GONE, tabs.dialogView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("再按一次返回退出应用", latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
