/*
 * Reacts when a tab is selected on the tabs host. It switches content to the tab's EntryType and
 * records the page title. It shows the overlay view on every tab except the me and idiom tabs. On
 * the big-wheel tab it requests a check-in when no countdown timer is held.
 */
package app.activity.pages;

import android.support.design.widget.TabLayout;

import game.entry.EntryType;
import app.util.SdkUtils;
import app.util.ViewUtils;

public class MainTabListener implements TabLayout.OnTabSelectedListener {
    public final MainTabsFragment host;

    public MainTabListener(MainTabsFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        EntryType selectedBoard = (EntryType) tab.getTag();
        // Tabs without an EntryType tag are ignored.
        if (null == selectedBoard) return;
        MainTabsFragment.changeTab(host, selectedBoard);
        MainTabsFragment.setTrackPage(host, selectedBoard.title);
        // Tabs are matched by title text, not by enum identity.
        if (SdkUtils.contentEquals(selectedBoard.title, EntryType.ME.title) || SdkUtils.contentEquals(selectedBoard.title, EntryType.IDIOM.title)) {
            ViewUtils.hide(MainTabsFragment.getOverlayView(host));
        } else {
            ViewUtils.show(MainTabsFragment.getOverlayView(host));
        }
        if (!SdkUtils.contentEquals(selectedBoard.title, EntryType.BIG_WHEEL.title)) return;
        // This is posted to the content view, so the timer check runs on a later pass of the UI
        // loop, after changeTab has returned; while a timer is held, no request is made.
        host.getContentView().post(() -> {
            if (MainTabsFragment.getCountDownTimer(host) == null) MainTabsFragment.requestCheckIn(host, false);
        });
    }

    /**
     * Reselecting a tab and leaving a tab both do nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
