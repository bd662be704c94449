/*
 * Builds news row holders for a NewsAdapter: each call reaches the fragment through the adapter
 * and returns its NewsViewHolder with the first-news layout, whatever the view type.
 */
package app.activity.pages;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

public class NewsViewHolderFactory implements RecyclerView.HolderFactory {
    public final NewsAdapter adapter;

    public NewsViewHolderFactory(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.BaseHolder create(ViewGroup v, int type) {
        NewsListFragment fragment = adapter.fragment;
        return fragment.new NewsViewHolder(v, R.layout.list_item_news_first);
    }
}
