package app.activity.pages;

import app.base.kit.callback.Callback;

public class RetryCallback implements Callback {
    public final NewsListFragment fragment;

    public RetryCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // This reloads as a load-more and then clears the list's loading state.
        NewsListFragment.loadData(fragment, false, true);
        fragment.recyclerView.setLoading(false);
    }
}
