/*
 * Turns a click on a tab view into a page change on the tab layout's ViewPager, then notifies the
 * layout and records the click for analytics.
 */
package app.floating.tabs;

import android.view.View;

import com.cmcm.cmgame.view.tablayout.CmSlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SlidingTabClickListener implements View.OnClickListener {

  public final CmSlidingTabLayout tabLayout;

  public SlidingTabClickListener(CmSlidingTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // -1 means the clicked view is not a child of the tabs container; then only the click is
    // tracked.
    int i = CmSlidingTabLayout.getTabsContainer(this.tabLayout).indexOfChild(v);
    if (i != -1) {
      if (CmSlidingTabLayout.getViewPager(this.tabLayout).getCurrentItem() != i) {
        if (CmSlidingTabLayout.isSnapOnTabClick(this.tabLayout)) {
          // false switches pages without the smooth-scroll animation.
          CmSlidingTabLayout.getViewPager(this.tabLayout).setCurrentItem(i, false);
        } else {
          CmSlidingTabLayout.getViewPager(this.tabLayout).setCurrentItem(i);
        }
      }
      CmSlidingTabLayout.onTabClicked(this.tabLayout);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
