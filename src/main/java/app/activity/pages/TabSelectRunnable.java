/*
 * Selects the host's first tab whose tag is the given EntryType, comparing tags by reference. It
 * does nothing if the host has no tab layout or no tab carries that tag. As a Runnable, it can be
 * posted to run later.
 */
package app.activity.pages;

import android.support.design.widget.TabLayout;

import game.entry.EntryType;

public class TabSelectRunnable implements Runnable {
    public final MainTabsFragment host;
    public final EntryType targetTab;

    public TabSelectRunnable(MainTabsFragment host, EntryType targetTab) {
        this.host = host;
        this.targetTab = targetTab;
    }

    @Override
    public void run() {
        if (MainTabsFragment.getTabLayout(host) == null) return;
        // The tab count is read once before the loop; the loop stops at the first match.
        for (int i = 0, l = MainTabsFragment.getTabLayout(host).getTabCount(); i < l; i++) {
            TabLayout.Tab tab = MainTabsFragment.getTabLayout(host).getTabAt(i);
            if (tab != null && tab.getTag() == targetTab) {
                tab.select();
                return;
            }
        }
    }
}
