/*
 * NewsAdapter.createItemHolder uses this holder factory for view type 101. Each holder is a
 * NewsViewHolder inflated from item_news_video and given the fragment's holder reference, reached
 * through the adapter.
 */
package app.ui.feed;

import android.view.ViewGroup;

import app.news.NewsViewHolder;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

public class NewsHolderFactory implements RecyclerView.HolderFactory {
    public final NewsAdapter adapter;

    public NewsHolderFactory(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.BaseHolder create(ViewGroup parent, int viewType) {
        return new NewsViewHolder(adapter.fragment.holderRef, parent, R.layout.item_news_video);
    }

}
