/*
 * Forwards a swipe-to-refresh gesture to NewsListFragment.scrollToTopAndRefresh on the fragment it
 * was built with.
 */
package app.activity.pages;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsListFragment fragment;

    public RefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.scrollToTopAndRefresh();
    }
}
