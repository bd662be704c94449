package app.ui.feed;

import base.task.Task;
import game.entry.item.ListItem;

import java.util.List;

public class LoadNewsTask extends Task {
    public final NewsFragment fragment;
    public final boolean loadMore;

    public LoadNewsTask(NewsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public boolean execute() {
        // false makes loadNews clear the existing items first.
        final List<ListItem> items = fragment.loadNews(loadMore);
        // The pager's adapter shows fragment.items: it learns of the appended (or replaced) page.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            if (loadMore) {
                fragment.recyclerView.getAdapter().notifyItemRangeInserted(fragment.items.size() - items.size(), items.size());
            } else {
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Without a listener the page is still added to fragment.items.
        if (fragment.listener != null) {
            fragment.listener.onNewsLoaded(items);
        }
        return false;
    }
}
