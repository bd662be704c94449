package app.activity.pages;

import app.callback.Callback;

public class RetryCallback implements Callback {
    public final NewsListFragment fragment;

    public RetryCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // This reloads as a load-more and then clears the list's loading state.
        NewsListFragment.requestNewsOf(fragment, false, true);
        fragment.recyclerView.setLoading(false);
    }
}
