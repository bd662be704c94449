/*
 * Builds list holders for a NewsListFragment: every call, whatever the view type, returns the
 * fragment's inner NewsViewHolder inflated from the first-news item layout.
 */
package app.activity.pages;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

public class FirstViewHolderFactory implements RecyclerView.HolderFactory {
    public final NewsListFragment fragment;

    public FirstViewHolderFactory(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.BaseHolder create(ViewGroup v, int type) {
        return fragment.new NewsViewHolder(v, R.layout.list_item_news_first);
    }
}
