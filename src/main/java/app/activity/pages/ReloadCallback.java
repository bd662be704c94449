package app.activity.pages;

import base.task.Task;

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
        // the list may ask for more again
        fragment.recyclerView.setLoading(false);
        return false;
    }

    @Override
    public boolean onPostExecute() {
        // The page is built without clearing the list (applyNewsResult clears it on a refresh, after
        // its empty check, so an empty page keeps the items) and handed over with both flags.
        NewsListFragment.applyNewsResult(fragment, NewsListFragment.buildListOf(fragment, true), isRefresh, isLoadMore);
        fragment.recyclerView.setLoading(false);
        return false;
    }
}
