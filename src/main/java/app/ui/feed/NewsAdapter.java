/*
 * Adapts the fragment's ListItem list to the news pager. getItemViewType reports 101 for every
 * position, so onCreateViewHolder builds each page itself: a NewsViewHolder inflated from
 * item_news_video that shares the fragment's weak holder reference. createItemHolder sends type
 * 101 to a new NewsHolderFactory and every other type to the factory given at construction.
 */
package app.ui.feed;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import app.news.NewsViewHolder;
import game.entry.item.ListItem;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.ItemAdapter {

    public final NewsFragment fragment;

    public NewsAdapter(NewsFragment fragment, List<ListItem> data, RecyclerView.HolderFactory factory) {
        super(data, factory);
        this.fragment = fragment;
    }


    @Override
    @NonNull
    public RecyclerView.BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            return createHolder(new NewsHolderFactory(this), parent, viewType);
        }
        return createHolder(factory, parent, viewType);
    }

    @Override
    @NonNull
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.BaseHolder holder;
        // Types other than 101 use the construction-time factory. Since getItemViewType always
        // returns 101, this branch is not reached.
        if (viewType != 101) {
            holder = createHolder(factory, parent, viewType);
        } else {
            holder = new NewsViewHolder(fragment.holderRef, parent, R.layout.item_news_video);
            // The holder is linked to this adapter and its views are set up before it becomes the
            // page's click listener.
            RecyclerView.BaseHolder.setAdapter(holder, this);
            holder.initViews();
            holder.itemView.setOnClickListener(holder);
        }
        return holder;
    }

    // every item is shown as a news page
    @Override
    public int getItemViewType(int position) {
        // The position must lie within items, or the lookup throws.
        ListItem item = (ListItem) items.get(position);
        item.getItemType();
        return 101;
    }

}
