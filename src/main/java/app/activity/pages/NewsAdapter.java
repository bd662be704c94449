/*
 * Adapts the NewsListFragment's ListItem list, building every row as the fragment's NewsViewHolder
 * with the first-news layout. getItemViewType reports 101 for every position, so both creation
 * paths take their 101 branch. The factory passed to the constructor is used only for other view
 * types.
 */
package app.activity.pages;

import android.view.ViewGroup;

import game.entry.item.ListItem;
import game.entry.item.NewsItem;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.model.BaseNews;

import java.util.List;

public class NewsAdapter extends RecyclerView.ItemAdapter {
    public final NewsListFragment fragment;

    public NewsAdapter(NewsListFragment fragment, List items, RecyclerView.HolderFactory factory) {
        super(items, factory);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast requires each element to be a ListItem; getItemType is called, but its result
        // does not affect the returned type.
        ListItem item = (ListItem) this.items.get(position);
        item.getItemType();
        return 101;
    }

    @Override
    public RecyclerView.BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType != 101) {
            return createHolder(factory, parent, viewType);
        } else {
            // Wraps this adapter in a NewsViewHolderFactory, which reads the fragment back from
            // it.
            return createHolder(new NewsViewHolderFactory(this), parent, viewType);
        }
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.BaseHolder holder;
        if (viewType != 101) {
            holder = createHolder(factory, parent, viewType);
        } else {
            // This path builds the holder by hand rather than through a factory, so it attaches
            // the adapter, initialises the views and sets the holder as the row's click listener
            // itself.
            NewsListFragment.NewsViewHolder newsHolder = fragment.new NewsViewHolder(parent, R.layout.list_item_news_first);
            RecyclerView.BaseHolder.setAdapter(newsHolder, this);
            newsHolder.initViews();
            newsHolder.itemView.setOnClickListener(newsHolder);
            holder = newsHolder;
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(final android.support.v7.widget.RecyclerView.ViewHolder h) {
        android.support.v7.widget.RecyclerView.ViewHolder holder = (RecyclerView.BaseHolder) h;
        try {
            // getAdapterPosition gives -1 when the holder has no position, and the check filters
            // that out before the fragment's items are indexed; any exception from the lookup is
            // caught and printed.
            int position = holder.getAdapterPosition();
            if (position > -1 && NewsListFragment.getItems(fragment).get(position) instanceof NewsItem) {
                BaseNews news = (BaseNews) ((ListItem) NewsListFragment.getItems(fragment).get(position)).data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
