/*
 * Appends the recent games stored by PrefsHelper to whatever the owning RecentGamesFragment's list
 * already holds. It then tells the adapter the whole data set changed, so every row is rebound.
 */
package app.ui.recent;

import app.game.sdk.helper.PrefsHelper;

public class RecordsRefreshTask implements Runnable {

    public final RecentGamesFragment owner;

    public RecordsRefreshTask(RecentGamesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RecentGamesFragment.getGames(owner).addAll(PrefsHelper.getRecentGames());
        RecentGamesFragment.getRecyclerView(owner).getAdapter().notifyDataSetChanged();
    }
}
