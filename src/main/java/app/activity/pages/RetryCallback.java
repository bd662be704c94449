package app.activity.pages;

import app.callback.Callback;

public class RetryCallback implements Callback {
    public final NewsListFragment fragment;

    public RetryCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // This reloads as a load-more; the list counts as loading until the result is in.
        NewsListFragment.requestNewsOf(fragment, false, true);
    }
}
