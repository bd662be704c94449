/*
 * Set as the page listener of the pager's layout manager in NewsFragment.initViews. It keeps the
 * fragment, but its onPageChanged body is empty.
 */
package app.ui.feed;

import com.fentedor.idiom.view.ViewPagerLayoutManager;

public class PageChangeListener implements ViewPagerLayoutManager.OnPageSelectedListener {

    public final NewsFragment fragment;

    public PageChangeListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged() {
    }
}
