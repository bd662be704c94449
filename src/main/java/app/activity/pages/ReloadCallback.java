package app.activity.pages;

import app.base.kit.callback.Task;

public class ReloadCallback extends Task {
    public final NewsListFragment fragment;
    /**
     * isRefresh and isLoadMore are passed unchanged to both the failure handler and the success
     * handler.
     */
    public final boolean isRefresh;
    public final boolean isLoadMore;

    public ReloadCallback(NewsListFragment fragment, boolean isRefresh, boolean isLoadMore) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public boolean onPreExecute() {
        NewsListFragment.onNewsLoadFailed(fragment, isRefresh, isLoadMore);
        return false;
    }

    @Override
    public boolean onPostExecute() {
        NewsListFragment fragment = this.fragment;
        // The items are built with the refresh flag and then handed to onNewsLoaded along with
        // both flags.
        NewsListFragment.onNewsLoaded(fragment, NewsListFragment.buildItems(fragment, isRefresh), isRefresh, isLoadMore);
        return false;
    }
}
