/*
 * When a red bag is tapped, the tab host's withdraw text is redrawn from App.user's gold; the gold
 * amount passed in is not used here.
 */
package app.activity.pages;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.view.RedbagView;

public class RedbagListener implements RedbagView.RewardListener {
    public final MainTabsFragment host;

    public RedbagListener(MainTabsFragment host) {
        this.host = host;
    }

    @Override
    public void onRedbagTapped(int gold) {
        App.user.showGold(MainTabsFragment.getWithdrawText(host));
    }
}
