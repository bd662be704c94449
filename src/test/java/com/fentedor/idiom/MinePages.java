package com.fentedor.idiom;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import app.activity.pages.IdiomFragment;
import app.activity.pages.MainTabsFragment;
import app.activity.pages.MineFragment;
import app.fragment.BaseFragment;
import app.ui.recent.LoginFragment;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;

import game.entry.EntryType;

/** The way to the Mine tab and the pages it opens. */
public abstract class MinePages extends AppHarness {

    protected MainActivity activity;
    protected MainTabsFragment tabs;
    protected String key;

    /** Launches, gives the device account this gold on the server, mock-logs in and selects the ME tab. */
    protected MineFragment openMine(int gold) {
        activity = launch();
        waitFor(() -> topPage(activity) instanceof LoginFragment);
        key = App.user.getAccessKey();
        server.setGold(key, gold);
        activity.findViewById(R.id.btn_mock_wechat).performClick();
        waitFor(() -> top() instanceof MainTabsFragment);
        tabs = (MainTabsFragment) top();
        waitFor(() -> tabs.getView() != null && text(tabs, R.id.withdrawText).equals(String.valueOf(gold)));
        // the turntable's inner-ad config moves the host to the idiom tab once it arrives; wait for it first
        waitFor(() -> {
            advance(150);
            return tabs.currentFragment instanceof IdiomFragment;
        });
        click(tabs, R.id.meIcon);
        advance(200);
        waitFor(() -> tabs.currentFragment instanceof MineFragment && tabs.currentFragment.getView() != null);
        return (MineFragment) tabs.currentFragment;
    }

    /** The page on top of the activity's page stack. */
    protected BaseFragment top() {
        return (BaseFragment) activity.router.getCurrent();
    }

    protected EntryType selectedTab() {
        TabLayout layout = tabs.tabLayout;
        return (EntryType) layout.getTabAt(layout.getSelectedTabPosition()).getTag();
    }

    protected static void click(BaseFragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle(50);
    }

    protected static String text(BaseFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Presses back and lets the page below come back. */
    protected void back() {
        activity.onBackPressed();
        idle(50);
    }
}
