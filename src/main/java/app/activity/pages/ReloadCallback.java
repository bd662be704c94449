package app.activity.pages;

import base.task.Task;

public class ReloadCallback extends Task {
    public final NewsListFragment fragment;
    /**
     * isLoadMore and isRefresh are passed unchanged to both the failure handler and the success
     * handler.
     */
    public final boolean isLoadMore;
    public final boolean isRefresh;

    public ReloadCallback(NewsListFragment fragment, boolean isLoadMore, boolean isRefresh) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
        this.isRefresh = isRefresh;
    }

    @Override
    public boolean onPreExecute() {
        NewsListFragment.onNewsLoadFailed(fragment, isLoadMore, isRefresh);
        // the list may ask for more again
        fragment.recyclerView.setLoading(false);
        return false;
    }

    @Override
    public boolean onPostExecute() {
        // The page is built without clearing the list (applyNewsResult clears it on a refresh, after
        // its empty check, so an empty page keeps the items) and handed over with both flags.
        NewsListFragment.applyNewsResult(fragment, NewsListFragment.buildListOf(fragment, true), isLoadMore, isRefresh);
        fragment.recyclerView.setLoading(false);
        return false;
    }
}
