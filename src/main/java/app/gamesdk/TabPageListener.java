/*
 * Page listener for the tabs classify view that reports a tab click each time a page is selected;
 * the scroll callbacks do nothing.
 */
package app.gamesdk;

import android.support.v4.view.ViewPager;
import android.util.Log;

import app.report.TabClickReport;

import com.cmcm.cmgame.GameTabsClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;

public class TabPageListener implements ViewPager.OnPageChangeListener {
    public final GameTabsClassifyView tabsView;

    public TabPageListener(GameTabsClassifyView gameTabsClassifyView) {
        this.tabsView = gameTabsClassifyView;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // No report is sent while the tab list is null. The selected position is used directly as
        // an index into that list, so pages and tabs must be in the same order.
        if (GameTabsClassifyView.getTabInfos(this.tabsView) != null) {
            CmGameClassifyTabInfo cmGameClassifyTabInfo = (CmGameClassifyTabInfo) GameTabsClassifyView.getTabInfos(this.tabsView).get(position);
            TabClickReport tabClickReport = new TabClickReport();
            String id = cmGameClassifyTabInfo.getId();
            Log.d("gamemoneysdk_game_main", "tab=" + id + ", action=1");
            tabClickReport.setTabId(id);
            // Page selection is always reported as action 1, and the tab id is logged along with
            // it.
            tabClickReport.params.put("action", String.valueOf(1));
            tabClickReport.report();
        }
    }
}
