/*
 * Turns RecyclerView child attach and detach events into page events for the NewsFragment behind
 * the layout manager's page listener. That listener has to be a PageChangeListener; if it is some
 * other type, the cast throws. If no listener is set, both callbacks do nothing.
 */
package app.redbag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.feed.NewsFragment;
import app.ui.feed.PageChangeListener;

import com.fentedor.idiom.view.ViewPagerLayoutManager;

public class PagerAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

  public final ViewPagerLayoutManager layoutManager;

  public PagerAttachListener(final ViewPagerLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public void onChildViewAttachedToWindow(View view) {
    // Fires only when the manager holds exactly one child, so attaching a second page at the same
    // time does not trigger it.
    if (ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager) != null && layoutManager.getChildCount() == 1) {
      ((PageChangeListener) ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager)).onPageChanged();
    }
  }

  @Override
  public void onChildViewDetachedFromWindow(View view) {
    ViewPagerLayoutManager.OnPageSelectedListener listener;
    boolean forward;
    // The sign of the scroll delta sets the direction: 0 or more counts as forward, and -5 counts
    // as backward.
    if (ViewPagerLayoutManager.getScrollDelta(layoutManager) >= 0) {
      if (ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager) == null) {
        return;
      }
      listener = ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager);
      forward = true;
    }
    else {
      if (ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager) == null) {
        return;
      }
      listener = ViewPagerLayoutManager.getOnPageSelectedListener(layoutManager);
      forward = false;
    }
    layoutManager.getPosition(view);
    PageChangeListener pageListener = (PageChangeListener) listener;
    // The forward flag is set before onChildDetached and handleDetachedView run for the detached
    // view.
    NewsFragment.setForward(pageListener.fragment, forward);
    pageListener.fragment.onChildDetached();
    NewsFragment.handleDetachedView(pageListener.fragment, view);
  }

}
