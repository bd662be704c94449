/*
 * Close listener for the withdraw web page: when that page closes, the held MineFragment refetches
 * the account, so balances and profile are redrawn.
 */
package app.activity.pages;

import app.page.CloseResult;

public class IncomeListener implements CloseResult.CloseListener {
    public final MineFragment mineFragment;

    public IncomeListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onResult(CloseResult.CloseData data) {
        MineFragment.refreshAccountOf(mineFragment);
    }
}
