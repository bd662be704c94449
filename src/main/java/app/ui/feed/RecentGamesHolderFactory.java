package app.ui.feed;

import android.view.ViewGroup;

import app.news.NewsViewHolder;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

public class RecentGamesHolderFactory implements RecyclerView.HolderFactory {
    public final NewsFragment fragment;

    public RecentGamesHolderFactory(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every view type gets a NewsViewHolder that shares the fragment's weak holder reference.
     */
    @Override
    public RecyclerView.BaseHolder create(ViewGroup parent, int viewType) {
        return new NewsViewHolder(fragment.holderRef, parent, R.layout.fragment_news);
    }
}
